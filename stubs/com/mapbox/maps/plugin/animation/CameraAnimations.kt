// Stand-in for the Mapbox Maps SDK camera animations (not served): animations end at once.
@file:JvmName("CameraAnimationsUtils")
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import kotlin.math.ln

class MapAnimationOptions(val duration: Long?, val animatorListener: Animator.AnimatorListener?) {
    class Builder {
        private var duration: Long? = null
        private var listener: Animator.AnimatorListener? = null
        fun duration(v: Long) = apply { duration = v }
        fun animatorListener(v: Animator.AnimatorListener) = apply { listener = v }
        fun build() = MapAnimationOptions(duration, listener)
    }
    companion object
}

private fun MapboxMap.animate(to: CameraOptions, options: MapAnimationOptions?) {
    val animator = ValueAnimator()
    options?.animatorListener?.onAnimationStart(animator)
    setCamera(to)
    options?.animatorListener?.onAnimationEnd(animator)
}

fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) =
    animate(cameraOptions, animationOptions)

fun MapboxMap.scaleBy(amount: Double, scaleAnchor: ScreenCoordinate?, animationOptions: MapAnimationOptions? = null) =
    animate(CameraOptions.Builder().zoom(cameraState.zoom + ln(amount) / ln(2.0)).build(), animationOptions)
