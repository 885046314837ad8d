// Stand-in for the PhotoView library (not served): an ImageView that zooms with pinch and double
// tap, with the members the app calls.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    var minimumScale = 1f
    var maximumScale = 3f
    private var currentScale = 1f
    private var listener: OnScaleChangedListener? = null
    private val zoom = Matrix()

    var scale: Float
        get() = currentScale
        set(value) = zoomTo(value, width / 2f, height / 2f)

    fun setOnScaleChangeListener(listener: OnScaleChangedListener?) {
        this.listener = listener
    }

    private fun zoomTo(value: Float, focusX: Float, focusY: Float) {
        val factor = value.coerceIn(minimumScale, maximumScale) / currentScale
        if (factor == 1f) return
        if (scaleType != ScaleType.MATRIX) {
            zoom.set(imageMatrix)
            scaleType = ScaleType.MATRIX
        }
        zoom.postScale(factor, factor, focusX, focusY)
        imageMatrix = zoom
        currentScale *= factor
        listener?.onScaleChange(factor, focusX, focusY)
    }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(currentScale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // A double tap toggles between the minimum and maximum scales, with no medium step as
            // in PhotoView.
            zoomTo(if (currentScale > minimumScale) minimumScale else maximumScale, e.x, e.y)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        return true
    }
}
