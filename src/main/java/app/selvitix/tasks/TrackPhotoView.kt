/*
 * Acts as a position callback that tracks a photo view for the campground, using the id of the
 * view model's selected photo. It does nothing when no photo is selected or the photo has no id.
 */
package app.selvitix.tasks

import app.campground.BaseCampground
import com.selvitix.android.R
import com.selvitix.managers.AnalyticsManager

class TrackPhotoView(private val viewModel: PhotosViewModel, private val campground: BaseCampground) : (Int) -> Unit {
    override fun invoke(pos: Int) = viewModel.selectedPhoto.value?.let { photo ->
        photo.id?.let { id ->
            AnalyticsManager.Tracker.trackPlaceViewed(
                    campground,
                    pos,
                    id.toLong(),
                    R.string.track_content_type_photo
            )
        }
    } ?: Unit
}
