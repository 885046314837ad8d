/*
 * Binds a user's review and photo counts to two buttons. A count of zero, which includes a null
 * user, shows a fixed "no items" text and disables its button. A positive count shows a plural
 * label, enables the button and gives it a listener carrying the user.
 */
package com.selvitix.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.map.ActionClickListener
import app.map.PhotoClickListener
import com.selvitix.android.R
import com.selvitix.models.User
import app.binding.UserActivityBinding

class UserActivityView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    var user: User? = null
        set(value) {
            field = value
            val reviewCount = value?.reviewIds?.size ?: 0
            // A disabled button keeps any listener from an earlier user but receives no clicks.
            if (reviewCount == 0) {
                binding.viewReviews.setText(R.string.user_no_reviews)
                binding.viewReviews.isEnabled = false
            } else {
                // With 3 reviews, the plural form for 3 is chosen and 3 fills its placeholder;
                // value!! holds because a positive count needs a non-null user.
                binding.viewReviews.text = resources.getQuantityString(
                    R.plurals.view_reviews,
                    reviewCount, reviewCount
                )
                binding.viewReviews.isEnabled = true
                binding.viewReviews.setOnClickListener(ActionClickListener(this, value!!, 2))
            }

            val photoCount = value?.photoIds?.size ?: 0
            if (photoCount == 0) {
                binding.viewPhotos.setText(R.string.user_no_photos)
                binding.viewPhotos.isEnabled = false
            } else {
                binding.viewPhotos.text = resources.getQuantityString(
                    R.plurals.view_photos,
                    photoCount, photoCount
                )
                binding.viewPhotos.isEnabled = true
                binding.viewPhotos.setOnClickListener(PhotoClickListener(this, value!!, 1))
            }
        }

    val binding: UserActivityBinding =
        UserActivityBinding.inflate(LayoutInflater.from(context), this)
}
