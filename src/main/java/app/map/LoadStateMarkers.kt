/*
 * Syncs map markers with a paging LoadStates update. When a refresh finishes, current markers are
 * parked as pending; when an append finishes, only the newly loaded range is processed. Each
 * campground item is matched by id to a pending marker, which is reused or re-iconed; if there is
 * no match, a new marker is added. A delayed OldMarkerRemover then runs under adapter.mutex,
 * keeping pending markers inside the camera bounds and removing the rest. The states are saved in
 * pendingJob so the next call can detect transitions, and dataJob holds the cleanup job so the
 * next call can cancel it.
 */
package app.map

import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState.Loading
import androidx.paging.LoadState.NotLoading
import androidx.paging.LoadStates
import app.campground.BaseCampground
import app.paging.ItemPagingSource
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.SearchViewModel.SearchUiState
import com.mapbox.maps.toCameraOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LoadStateMarkers(
    private val adapter: MapAdapter,
    private val loadState: LoadStates,
) {
    suspend fun run() {
        // Cancelling a cleanup that has not yet run leaves its pending markers in place, so this
        // run can reuse them instead of having them removed.
        adapter.dataJob?.cancel()
        // A null previous state counts as not completed, so the first NotLoading refresh always
        // takes the refresh branch.
        val pendingCompleted = adapter.pendingJob?.refresh is NotLoading
        val campgrounds = adapter.differ
        var from = 0
        var to = 0
        if (!pendingCompleted && loadState.refresh is NotLoading) {
            // Initial page load complete
            to = campgrounds.itemCount.coerceAtMost(ItemPagingSource.defaultConfig.initialLoadSize)
            // Move all current markers to the pending list
            adapter.pendingAnnotations.addAll(adapter.annotations)
            adapter.annotations.clear()
        } else if (adapter.pendingJob?.append is Loading && loadState.append is NotLoading) {
            from = adapter.annotations.size * 2
            // Each campground takes two list slots: with 10 markers, 60 items loaded and a page
            // size of 20, from = 20 gives to = 60.
            to = campgrounds.itemCount.coerceAtMost(from + ItemPagingSource.defaultConfig.pageSize * 2)
        }
        // If neither branch set a range, from and to both stay 0, so no items are processed but
        // cleanup is still scheduled.
        if (from < to) {
            // The id of the campground held by the view model is compared with each new item and
            // passed to addToMap as a flag.
            val viewing = adapter.campgroundViewModel.campgroundState.value?.id
            var i = from
            while (i < to) {
                val item = campgrounds.getItem(i) as? SearchUiState.CampgroundItem
                // A slot that is not a campground item is stepped over by one, which realigns the
                // two-slot pattern.
                if (item == null) {
                    i++
                    continue
                }
                item.let {
                    Logger2.log('v', "applyLoadState: loading [$i] ${it.campground}")
                    val summary = it.campground
                    // A matched marker is taken out of the pending list, so the later cleanup will
                    // not remove it.
                    val old = adapter.pendingAnnotations.firstOrNull { marker ->
                        marker.data?.let { data -> BaseCampground.fromJsonElement(data) }?.id == summary.id
                    }?.also {
                        adapter.pendingAnnotations.remove(it)
                    }
                    val updated = old?.let { marker ->
                        val stored = marker.data?.let { data -> BaseCampground.fromJsonElement(data) }
                        // Only refresh the icon when the stored state differs
                        if (stored == null || stored.isFavorite != summary.isFavorite) {
                            // If setIcon returns null, the original marker is kept but still gets
                            // the new data.
                            val icon = adapter.mapFragment.setIcon(summary, marker) ?: marker
                            icon.data = it.campground.toJsonElement()
                            icon
                        } else {
                            marker
                        }
                    } ?: adapter.addToMap(summary, viewing == it.campground.id) ?: run {
                        Logger2.log('w', "applyLoadState unable to add marker for ${it.campground}")
                        return@let
                    }
                    // The slot index is halved to get the marker position, e.g. the item at slot 6
                    // goes to position 3.
                    adapter.annotations.add(i / 2, updated)
                }
                // Campground items are followed by another item, which is skipped
                i += 2
            }
            // to - from counts list slots, not markers, so +40 can mean 20 markers.
            Logger2.log('d', "applyLoadState: +${to - from} = ${adapter.annotations.size}")
        }
        // Start a scheduled task to remove old markers
        adapter.dataJob = adapter.mapFragment.lifecycleScope.launch {
            OldMarkerRemover(adapter).run()
        }
        // The saved states become the baseline for comparison on the next call.
        adapter.pendingJob = loadState
    }

    /**
     * Decides the fate of parked markers once updates have settled, putting back those still on
     * screen and removing the others from the map.
     */
    class OldMarkerRemover(
        private val adapter: MapAdapter,
    ) {
        suspend fun run() {
            // The pause lets a following load-state update cancel this job and claim the pending
            // markers first.
            delay(1000)

            adapter.mutex.withLock {
                Logger2.log('d', "applyLoadState: assessing ${adapter.pendingAnnotations.size} old markers")
                // Remove all markers that are not in the visible region.
                //  - When favorites were loaded, remove all of them.
                val mapFragment = adapter.mapFragment
                // If there is no map or camera, bounds is null, the contains check fails, and
                // every pending marker is removed.
                val bounds = mapFragment.mapboxMap?.cameraState
                    ?.toCameraOptions()
                    ?.let {
                        mapFragment.mapboxMap?.coordinateBoundsForCamera(it)
                    }
                adapter.pendingAnnotations.forEach {
                    // Kept markers are appended after the index-placed ones, not at a paging
                    // position.
                    if (!adapter.favoritesLoaded && bounds?.contains(it.point) == true) {
                        adapter.annotations.add(it)
                    } else {
                        withContext(Dispatchers.Main) {
                            mapFragment.removeMarkerCoroutine(it)
                        }
                    }
                }
                adapter.pendingAnnotations.clear()
                // Resetting the flag limits the remove-all behaviour to one cleanup round.
                adapter.favoritesLoaded = false
                // Clearing the job reference marks the cleanup as finished.
                adapter.dataJob = null
            }
        }
    }
}
