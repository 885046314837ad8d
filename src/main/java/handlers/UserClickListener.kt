package handlers

import android.view.View
import com.selvitix.views.campground.ReviewSummaryView

/**
 * A tap on the user name does what a tap on the avatar does: it opens the user's profile.
 */
class UserClickListener(private val view: ReviewSummaryView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.binding.avatar.performClick()
    }
}
