/*
 * On click, reloads reviews for the fragment's user argument; a null argument makes the click do
 * nothing.
 */
package app.listeners

import android.view.View
import com.selvitix.fragments.ugc.UserReviewsFragment

class UserReviewsClickListener(
    val fragment: UserReviewsFragment,
): View.OnClickListener {

    override fun onClick(v: View?): Unit = with(fragment) {
        userArgument?.let { viewModel.loadReviews(it) }
    }

}
