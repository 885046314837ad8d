package app.screens

import app.campground.BaseCampground
import com.selvitix.fragments.search.SearchMapFragment

class AddCampgroundContinuation(
    private val fragment: SearchMapFragment,
    private val campground: BaseCampground,
) {
    suspend fun addCampground() {
        // Nothing is added while pagingBinder is null.
        fragment.pagingBinder?.let { binder ->
            val selectedId = fragment.getCampgroundViewModel().selectedCampground.d()?.getId()

            // A missing selection or id counts as not selected.
            val isSelected = selectedId?.equals(campground.getId()) == true

            binder.addToMap(campground, isSelected)
        }
    }
}
