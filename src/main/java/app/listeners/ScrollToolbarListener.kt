/*
 * Scroll handler for two screens, chosen by type: type 0 is the review details fragment, with
 * toolbar and continue area marking content above and below. Any other type is the user reviews
 * fragment.
 */
package app.listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.selvitix.fragments.ugc.AddReviewDetailsFragment
import com.selvitix.fragments.ugc.UserReviewsFragment

class ScrollToolbarListener(
    val fragment: Fragment,
    val type: Int,
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int,
    ): Unit = when (type) {
        0    -> with(fragment as AddReviewDetailsFragment) {
            binding.toolbar.isSelected = binding.scrollArea.canScrollVertically(-1)
            binding.continueArea.isSelected = binding.scrollArea.canScrollVertically(1)
        }
        else -> with(fragment as UserReviewsFragment) {
            // Checks the scrolled view itself rather than a binding field.
            binding.toolbar.isSelected = v.canScrollVertically(-1)
        }
    }

}
