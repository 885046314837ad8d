/*
 * Toggles a campground's saved state based on its current isFavorite value. A saved campground is
 * removed from favorites; an unsaved one is added, and a place-saved event tagged with the
 * campground details context is tracked.
 */
package app.selvitix.tasks

import app.campground.BaseCampground
import com.selvitix.android.R
import com.selvitix.managers.AnalyticsManager
import com.selvitix.viewmodels.CampgroundViewModel

class ToggleFavoriteAction(
    private val campground: BaseCampground,
    private val viewModel: CampgroundViewModel
) {
    suspend fun run() {
        // The flag is read once at the start, and this code does not update the campground object
        // itself.
        val saved = campground.isFavorite
        val id = campground.id
        if (saved) {
            viewModel.favoritesRepository.removeFavorite(id)
        } else {
            viewModel.favoritesRepository.addFavorite(id)
            campground.getAnalyticsProperties().apply {
                put(R.string.track_property_context, AnalyticsManager.app.getString(R.string.track_context_cg_details))
                AnalyticsManager.Tracker.trackEvent(R.string.track_event_place_saved, this)
            }
        }
    }
}
