package app.map

import androidx.lifecycle.Observer
import app.campground.BaseCampground
import com.selvitix.fragments.search.SearchMapFragment
import com.mapbox.maps.toCameraOptions

/**
 * Types 0 to 3 treat target as a callback that receives the new value. Any other type treats
 * it as the map fragment and the value as a nullable campground.
 */
class ObserverCallback(val type: Int, val target: Any?) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                target as (Any?) -> Any?
                target.invoke(value)
            }

            1 -> {
                target as (Any?) -> Any?
                target.invoke(value)
            }

            2 -> {
                target as (Any?) -> Any?
                target.invoke(value)
            }

            3 -> {
                target as (Any?) -> Any?
                target.invoke(value)
            }

            else -> {
                target as SearchMapFragment
                value as BaseCampground?
                if (value != null) {
                    value.point
                    // Moves the camera to the campground only when it lies outside the visible bounds
                    var inViewport = true
                    // With no camera state or no bounds, inViewport stays true and the camera does
                    // not move.
                    val cameraOptions = target.mapboxMap?.cameraState?.toCameraOptions()
                    if (cameraOptions != null) {
                        val coordinateBounds = target.mapboxMap?.coordinateBoundsForCamera(cameraOptions)
                        if (coordinateBounds != null && !coordinateBounds.contains(value.point, false)) {
                            inViewport = false
                        }
                    }
                    // Flying only for off-screen campgrounds keeps the view still when the
                    // campground is already visible.
                    if (!inViewport) {
                        target.flyCamera(value.point, null)
                    }
                }
            }
        }
    }
}
