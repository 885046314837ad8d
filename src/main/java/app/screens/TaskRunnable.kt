package app.screens

import androidx.datastore.preferences.protobuf.i1_2
import androidx.fragment.app.x0_2
import app.campground.BaseCampground
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.viewmodels.SearchViewModel

/**
 * kind 0 takes a nullable BaseCampground and a SearchFragment. Any other kind passes second to the
 * key of the map entry in first.
 */
class TaskRunnable(val first: Any?, val kind: Int, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val campground = first as BaseCampground?
                val fragment = second as SearchFragment
                // A null campground does nothing; a null mapFragment skips both the camera move
                // and the add.
                if (campground != null) {
                    fragment.mapFragment?.moveCameraTo(campground.point, 12.0)
                    val indexOfSummary = SearchFragment.indexOfSummary(fragment.resultsAdapter, campground.id)
                    if (indexOfSummary == null) {
                        fragment.mapFragment?.let {
                            var onMap = false
                            val snapshot = it.pagingBinder?.snapshot
                            // Without a snapshot onMap stays false, so the campground is added.
                            if (snapshot != null) {
                                for (index in 0 until snapshot.c()) {
                                    val item = snapshot.d(index) as? SearchViewModel.SearchUiState.CampgroundItem
                                    if (item != null && item.campground.id == campground.id) {
                                        onMap = true
                                        break
                                    }
                                }
                            }
                            if (!onMap) {
                                // Not among the map's items yet, so add it
                                x0_2.L(i1_2.a(kotlinx.coroutines.internal.n_2.a), null, 0, AddCampgroundContinuation(it, campground, null), 3)
                            }
                        }
                    }
                }
            }
            else -> {
                ((first as Map.Entry<*, *>).key as ic.b_2).a(second as ic.a_2)
            }
        }
    }

}
