// Stand-in for the Mapbox Maps SDK point annotations (not served).
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.google.gson.JsonElement
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

fun interface OnPointAnnotationClickListener { fun onAnnotationClick(annotation: PointAnnotation): Boolean }

class PointAnnotationOptions {
    var point: Point? = null
    var iconImage: Bitmap? = null
    var data: JsonElement? = null
    var symbolSortKey: Double? = null
    fun withPoint(v: Point) = apply { point = v }
    fun withIconImage(v: Bitmap) = apply { iconImage = v }
    fun withData(v: JsonElement) = apply { data = v }
    fun withSymbolSortKey(v: Double) = apply { symbolSortKey = v }
}

class PointAnnotationManager : AnnotationManagerImpl<PointAnnotation, OnPointAnnotationClickListener>() {
    private var nextId = 0L
    fun create(options: PointAnnotationOptions) =
        PointAnnotation(nextId++, options.point, options.iconImage, options.data, options.symbolSortKey).also { annotations.add(it) }
}

fun AnnotationPlugin.createPointAnnotationManager() = PointAnnotationManager().also { managers.add(it) }
