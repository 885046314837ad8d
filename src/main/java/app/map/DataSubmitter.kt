/*
 * Removes every campground marker from the map on the main thread, then empties the adapter's
 * annotation list to match.
 */
package app.map

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataSubmitter(
    private val adapter: MapAdapter,
) {
    suspend fun run() {
        val mapFragment = adapter.mapFragment
        withContext(Dispatchers.Main) {
            // Remove all icons first
            mapFragment.removeAllCampgroundMarkersCoroutine()
        }
        adapter.annotations.clear()
    }
}
