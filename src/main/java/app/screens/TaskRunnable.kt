/*
 * Runnable whose job is picked by kind, with both arguments cast inside the branch: 0 flies the
 * map camera to a campground and makes sure it has a marker, and any other value hands an event to
 * the handler held as a map entry's key. In kind 0, first is the campground, which may be null,
 * and second is the SearchFragment.
 */
package app.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.campground.BaseCampground
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.viewmodels.SearchViewModel

class TaskRunnable(val first: Any?, val kind: Int, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val campground = first as BaseCampground?
                val fragment = second as SearchFragment
                // A null campground does nothing.
                if (campground != null) {
                    // The camera flies to zoom 12.0 first, whether or not a marker must be added.
                    fragment.mapFragment?.flyCamera(campground.point, 12.0)
                    val indexOfSummary = SearchFragment.indexOfSummary(fragment.resultsAdapter, campground.id)
                    // The marker snapshot is checked only when the campground is not in the search
                    // results.
                    if (indexOfSummary == null) {
                        fragment.mapFragment?.let {
                            var onMap = false
                            val snapshot = it.markerAdapter?.differ?.snapshot()
                            if (snapshot != null) {
                                // Linear scan that matches campground rows by id; other row types
                                // are skipped.
                                for (index in 0 until snapshot.size) {
                                    val item = snapshot[index] as? SearchViewModel.SearchUiState.CampgroundItem
                                    if (item != null && item.campground.id == campground.id) {
                                        onMap = true
                                        break
                                    }
                                }
                            }
                            if (!onMap) {
                                // Not among the map's items yet, so add it
                                CoroutineScope(Dispatchers.Main).launch { AddCampgroundContinuation(it, campground).addCampground() }
                            }
                        }
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                ((first as Map.Entry<*, *>).key as com.google.firebase.events.EventHandler<Any?>).handle(second as com.google.firebase.events.Event<Any?>)
            }
        }
    }

}
