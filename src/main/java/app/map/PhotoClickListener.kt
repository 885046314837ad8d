/*
 * Handles clicks on photos, choosing the handler by action. Action 0 fills the activity-scoped
 * photos view model through the thumbnail holder. It then adds CampgroundPhotosFragment to
 * main_fragment under the back-stack name "photos" and reports a photo view with a tracking
 * context. Any other action navigates from a UserActivityView to the photo gallery, passing the
 * User.
 */
package app.map

import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.campground.ResultsTab
import app.campground.ui.CampgroundPhotosFragment
import com.selvitix.android.R
import com.selvitix.models.Photo
import com.selvitix.models.User
import com.selvitix.viewmodels.SearchViewModel
import com.selvitix.views.UserActivityView

internal class PhotoClickListener(
  private val target: Any,
  private val argument: Parcelable,
  private val action: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> (target as PhotoThumbnailAdapter.PhotoHolder).run {
        // The view model is filled before the photos fragment transaction is committed.
        bindCampground(argument as Photo)
        activity.supportFragmentManager.beginTransaction()
          .add(R.id.main_fragment, CampgroundPhotosFragment())
          .addToBackStack("photos")
          .commit()
        // The DETAIL state gives cg_details. Otherwise a SearchViewModel filterState of "list"
        // gives search_list, and anything else gives cg_preview.
        val trackContext = if (thumbnails.viewState == ResultsTab.DETAIL) R.string.track_context_cg_details else if (ViewModelProvider(
            activity).get(SearchViewModel::class.java).filterState.value == "list") R.string.track_context_search_list else R.string.track_context_cg_preview
        // bindCampground has just assigned trackPhotoView, and the safe call still skips it if the
        // value is null.
        viewModel.trackPhotoView?.invoke(trackContext)
      }
      else -> (target as UserActivityView).run {
        Navigation.findNavController(this).navigate(R.id.action_photoGalleryFragment,
          bundleOf(context.getString(R.string.arg_user_object) to (argument as User)))
      }
    }
  }
}
