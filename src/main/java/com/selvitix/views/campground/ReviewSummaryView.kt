/*
 * Shows one Review as a summary card: setting review fills the binding with author, rating, date,
 * body and title. Line limit and equipment depend on inRecyclerView, so they are applied at once
 * when the view is attached, or handed to ReviewAttachListener otherwise. A one-shot layout
 * listener then makes the body selectable and, outside a RecyclerView, links its text.
 */
package com.selvitix.views.campground

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.campground.formatDate
import com.selvitix.models.Review
import app.binding.ReviewSummaryViewBinding
import handlers.UserClickListener
import ui.isEllipsized
import ui.inRecyclerView
import ui.linkifyAll

class ReviewSummaryView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    @JvmField
    val binding: ReviewSummaryViewBinding = ReviewSummaryViewBinding.inflate(LayoutInflater.from(context), this)

    var review: Review? = null
        set(value) {
            field = value

            // A null review only clears the field; the views keep the previous review's values.
            if (value == null) return
            binding.avatar.loadAvatar(value.avatar.thumbnail, value.userId)
            binding.proFlag.visibility = if (value.isSubscriber) View.VISIBLE else View.GONE
            binding.userName.setOnClickListener(UserClickListener(this))
            binding.userName.text = value.userName
            binding.date.text = value.createdAt.formatDate()
            binding.ratingBar.rating = value.rating

            binding.body.text = value.body
            // Line limit and equipment depend on inRecyclerView, so they are applied now only
            // when attached; otherwise ReviewAttachListener applies the same rule on first attach.
            if (ViewCompat.isAttachedToWindow(this)) {
                if (inRecyclerView) {
                    binding.body.maxLines = 4
                } else {
                    binding.body.maxLines = Int.MAX_VALUE
                    binding.equipment.text = listOf(value.equipment1, value.equipment2).joinToString(" + ")
                }
            } else {
                addOnAttachStateChangeListener(ReviewAttachListener(this, this, value))
            }

            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed at once, so the body is adjusted only after the first layout that
                    // follows this assignment.
                    view.removeOnLayoutChangeListener(this)

                    if (binding.body.isEllipsized) {
                        binding.body.text = binding.body.layout.text
                    }
                    binding.body.setTextIsSelectable(true)
                    // Linkifying is skipped in a RecyclerView, where the body is clipped to 4
                    // lines.
                    if (!inRecyclerView) {
                        binding.body.linkifyAll()
                    }
                }
            })

            // Null and blank titles, such as " ", hide the title; it is set last, after the
            // deferred steps are registered.
            if (value.title.isNullOrBlank()) {
                binding.title.visibility = View.GONE
            } else {
                binding.title.visibility = View.VISIBLE
                binding.title.text = value.title
            }
        }
}
