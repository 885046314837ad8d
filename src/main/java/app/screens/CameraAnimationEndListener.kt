package app.screens

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.toCameraOptions
import com.selvitix.fragments.search.SearchMapFragment

/** Stores the camera that an animation ended on, so the map view model keeps the visible area. */
class CameraAnimationEndListener(
    private val fragment: SearchMapFragment,
    private val camera: CameraOptions?,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.mapViewModel.onCameraChanged(fragment.mapboxMap, camera ?: fragment.mapboxMap?.cameraState?.toCameraOptions())
    }
}

/** Stores the camera where a zoom animation ended. */
class MapAnimationEndListener(fragment: SearchMapFragment) : Animator.AnimatorListener by CameraAnimationEndListener(fragment, null)
