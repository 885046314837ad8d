/*
 * Adds one campground marker to the search map, marked selected when its id equals the view
 * model's current campground id; nothing happens while the marker adapter is null.
 */
package app.screens

import app.campground.BaseCampground
import com.selvitix.fragments.search.SearchMapFragment

class AddCampgroundContinuation(
    private val fragment: SearchMapFragment,
    private val campground: BaseCampground,
) {
    suspend fun addCampground() {
        fragment.markerAdapter?.let { binder ->
            val selectedId = fragment.campgroundViewModel.campgroundState.value?.id

            val isSelected = selectedId?.equals(campground.id) == true

            binder.addToMap(campground, isSelected)
        }
    }
}
