/*
 * Moves the selected state between markers. Any selected marker for a different campground is
 * deselected and re-iconed, then the marker whose decoded id matches pendingCampground is selected
 * and re-iconed. Because setIcon may return a replacement marker, the replacement is written back
 * at the same index.
 */
package app.map

import app.campground.BaseCampground
import com.selvitix.utils2.Logger2

class MarkerSelector(
    private val adapter: MapAdapter,
    private val pendingCampground: BaseCampground?,
) {
    suspend fun run() {
        adapter.annotations.forEachIndexed { i, marker ->
            if (marker.isSelected) {
                val campground = marker.data?.let { BaseCampground.fromJsonElement(it) } ?: return@forEachIndexed
                if (pendingCampground != null && campground.id == pendingCampground.id) {
                    // If the target is already selected, the run stops here, leaving its marker
                    // untouched.
                    return
                } else {
                    marker.isSelected = false
                    adapter.mapFragment.setIcon(campground, marker)?.let {
                        adapter.annotations[i] = it
                    }
                }
            }
        }
        // A null pendingCampground only clears the old selection.
        val pending = pendingCampground ?: return
        // Set the selected campground marker state
        val selected = adapter.annotations.indexOfFirst {
            it.data?.let { data -> BaseCampground.fromJsonElement(data) }?.id == pending.id
        }
        if (selected < 0) {
            Logger2.log('w', "Couldn't find campground to select: $pending")
            return
        }
        adapter.annotations[selected].let { marker ->
            marker.isSelected = true
            adapter.mapFragment.setIcon(pending, marker)?.let {
                adapter.annotations[selected] = it
            }
        }
    }
}
