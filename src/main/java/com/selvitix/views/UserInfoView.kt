/*
 * Profile header that fills in avatar, name, pro badge, vehicles and join date from a User. The
 * init block sets the background drawable and equal padding on all sides, and a null user leaves
 * the previous values in place.
 */
package com.selvitix.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import com.selvitix.android.R
import com.selvitix.models.User
import app.binding.ViewUserInfoBinding
import java.time.format.DateTimeFormatter

class UserInfoView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    var user: User? = null
        set(user2) {
            field = user2
            if (user2 == null) return
            with(binding) {
                avatar.bindUser(user2)
                // after bindUser's own deferred load, which may set a listener: the header's avatar opens nothing
                avatar.doOnLayout { it.setOnClickListener(null) }
                userName.text = user2.userName.trim()
                proBadge.visibility = if (user2.isSubscriber) View.VISIBLE else View.GONE
                val newVehicleString =
                    (user2.primaryVehicle ?: "") + "\n" + (user2.secondaryVehicle ?: "")
                // A primary of "Van" and no secondary gives "Van\n", shown trimmed as "Van"; with
                // neither, only "\n" remains, which is blank, so the row is hidden.
                if (newVehicleString.isBlank()) equipment.visibility = View.GONE
                else {
                    equipment.visibility = View.VISIBLE
                    equipment.text = newVehicleString.trim()
                }
                // The resource pattern may only use fields that createdAt carries, or format
                // throws.
                val formatter =
                    DateTimeFormatter.ofPattern(resources.getString(R.string.member_since_format))
                // The formatted date fills the placeholder in the member_since string.
                memberSince.text = String.format(
                    resources.getString(R.string.member_since),
                    formatter.format(user2.createdAt)
                )
            }
        }
    val binding: ViewUserInfoBinding =
        ViewUserInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        background = ResourcesCompat
            .getDrawable(resources, R.drawable.topo_on_blue, context.theme)
        val p = resources.getDimensionPixelOffset(R.dimen.user_info_padding)
        // Applied after inflation, this overrides any padding from XML attributes.
        setPadding(p, p, p, p)
    }
}
