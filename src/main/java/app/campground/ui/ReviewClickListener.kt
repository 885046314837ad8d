/*
 * Handles clicks for two review screens, picked by mode. Mode 0 opens a review detail through the
 * navigation fragment, and any other mode moves the add-review flow from the summary step to the
 * price step. The fragment passed in must match the mode, or the cast throws.
 */
package app.campground.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.maintenance.NavDescriptorFragment
import com.selvitix.android.R
import com.selvitix.fragments.campground.ReviewDetailFragment
import com.selvitix.fragments.campground.ReviewListFragment
import com.selvitix.fragments.ugc.AddReviewSummaryFragment

class ReviewClickListener(private val mode: Int, private val fragment: Fragment) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (mode) {
      0 -> {
        // The review passed to the detail screen is the clicked view's tag, stored under the
        // arg_review_object key; a null view makes the !! throw.
        NavDescriptorFragment.NavigationHelper.showNavigationFragment(
          (fragment as ReviewListFragment).activity,
          ReviewDetailFragment.navOptions,
          bundleOf(fragment.getString(R.string.arg_review_object) to view!!.tag)
        )
      }

      else -> {
        (fragment as AddReviewSummaryFragment).findNavController()
          .navigate(R.id.action_addReviewSummaryFragment_to_addReviewPriceFragment)
      }
    }
  }
}
