/*
 * On each paging load-state change, acts only when the refresh state differs from the one stored
 * on the fragment and has become NotLoading. With results, it flies the map camera once to the
 * pending search bounds, capping the zoom at 9.5. With a result count of exactly zero, it shows
 * the empty snackbar instead. The fragment's pendingUpdate and the view model's
 * zoomToBoundsPending flag carry state between calls.
 */
package com.selvitix.fragments.search

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import com.selvitix.utils2.Logger2
import app.screens.CameraAnimationEndListener

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo

/** Reacts to load state changes by zooming the camera to the search bounds. */
class CameraZoomCoroutine(
    private val state: CombinedLoadStates,
    private val fragment: SearchMapFragment
) {

    /**
     * Reads only the CombinedLoadStates given at construction, so a new instance is needed for
     * each state change to be handled.
     */
    fun run() {
        Logger2.log('v', "refresh = ${state.refresh}, append = ${state.append}")

        val previousRefresh = fragment.pendingUpdate
        val refresh = state.refresh
        // Storing refresh on the fragment means a change that touches only append, or repeats the
        // same refresh state, neither zooms again nor shows the snackbar again.
        if (refresh != previousRefresh) {
            fragment.pendingUpdate = refresh
            if (refresh is LoadState.NotLoading) {
                // A null result count is not equal to 0, so it takes the zoom path rather than the
                // snackbar path.
                if (fragment.searchViewModel.resultCount.value != 0) {
                    // Zoom to the bounds
                    if (fragment.searchViewModel.zoomToBoundsPending) {
                        // The flag is cleared before any camera work, so the bounds are applied at
                        // most once per request, even when the map or the bounds are null and
                        // nothing moves.
                        fragment.searchViewModel.zoomToBoundsPending = false
                        fragment.searchViewModel.searchBounds?.let { bounds ->
                            Logger2.log('d', "zoomToBounds $bounds")
                            // Fits the bounds inside mapPadding; a null map or a null result skips
                            // the animation.
                            fragment.mapboxMap?.cameraForCoordinateBounds(
                                bounds,
                                fragment.mapPadding,
                                null,
                                null
                            )?.let { zoomOut ->
                                // A missing zoom level is treated as too close and gets capped too
                                val zoomOutFinal = if ((zoomOut.zoom ?: Double.MAX_VALUE) > 9.5) {
                                    // For example, bounds around a small area that fit at zoom 13
                                    // are shown at 9.5 with the same center, padding, anchor,
                                    // bearing and pitch, while a computed zoom of 7 is used
                                    // unchanged.
                                    CameraOptions.Builder()
                                        .zoom(9.5)
                                        .center(zoomOut.center)
                                        .padding(zoomOut.padding)
                                        .anchor(zoomOut.anchor)
                                        .bearing(zoomOut.bearing)
                                        .pitch(zoomOut.pitch)
                                        .build()
                                } else {
                                    zoomOut
                                }

                                // The duration is derived from the distance between the target
                                // center and the camera's current center, and the end listener
                                // receives the same final options.
                                fragment.mapboxMap?.let { mapboxMap ->
                                    mapboxMap.flyTo(
                                        zoomOutFinal,
                                        MapAnimationOptions.Builder()
                                            .duration(
                                                SearchMapFragment.animationDuration(
                                                    zoomOutFinal.center,
                                                    fragment.mapboxMap?.cameraState?.center
                                                )
                                            )
                                            .animatorListener(
                                                CameraAnimationEndListener(fragment, zoomOutFinal)
                                            )
                                            .build()
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Shown only when a refresh has finished and reported zero results.
                    fragment.showEmptySnackbar()
                }
            }
        }
    }

}
