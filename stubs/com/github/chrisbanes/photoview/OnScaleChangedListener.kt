// Stand-in for the PhotoView library (not served): the listener that PhotoView calls on zoom.
package com.github.chrisbanes.photoview

fun interface OnScaleChangedListener {
    fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float)
}
