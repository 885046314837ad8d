/*
 * Each animation frame copies the animator's current integer value into the campground fragment's
 * top padding, skipping frames once the search fragment no longer has a view.
 */
package app.screens

import android.animation.ValueAnimator
import com.selvitix.fragments.search.SearchFragment
import app.campground.ui.CampgroundFragment

internal class AnimationUpdateListener(
    private val searchFragment: SearchFragment,
    private val campgroundFragment: CampgroundFragment
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator): Unit = with(searchFragment) {
        if (view == null) return
        with(campgroundFragment) {
            // The cast needs an integer animator, such as one built with ValueAnimator.ofInt.
            topPadding = animator.animatedValue as Int
        }
    }
}
