/*
 * Routes a click to one of three handlers chosen by the integer action, casting target and
 * argument to the types that handler expects, so a mismatched pairing throws ClassCastException.
 * Action 0 binds a Photo through a thumbnail holder, action 1 opens a Review's campground from a
 * ReviewDetailFragment, and any other value navigates from a UserActivityView to the user reviews
 * screen.
 */
package app.map

import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import app.campground.ResultsTab
import app.maintenance.NavDescriptorFragment
import com.selvitix.android.R
import com.selvitix.fragments.campground.ReviewDetailFragment
import com.selvitix.models.Photo
import com.selvitix.models.Review
import com.selvitix.models.User
import com.selvitix.views.UserActivityView

internal class ActionClickListener(
  private val target: Any,
  private val argument: Parcelable,
  private val action: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> (target as PhotoThumbnailAdapter.PhotoHolder).bindCampground(argument as Photo)
      1 -> (target as ReviewDetailFragment).run {
        // Opens the review's campground in the detail sheet.
        NavDescriptorFragment.NavigationHelper.removeNavigationFragment(activity)
        viewModel.displayMode.value = ResultsTab.DETAIL
        viewModel.loadDetails((argument as Review).campgroundId, null)
      }
      else -> (target as UserActivityView).run {
        // The User is stored under the key read from the arg_user_object string resource, so the
        // destination must read the same key.
        Navigation.findNavController(this).navigate(R.id.action_userReviewsFragment,
          bundleOf(context.getString(R.string.arg_user_object) to (argument as User)))
      }
    }
  }
}
