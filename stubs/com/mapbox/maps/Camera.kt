// Stand-in for the Mapbox Maps SDK (a map renderer; not served). The map is a plain View that keeps its camera,
// style (sources, layers), annotations and listeners so that what the app puts on the map can be read back.
package com.mapbox.maps

import android.content.Context
import android.widget.FrameLayout
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.scalebar.ScalebarPlugin
import kotlin.math.max
import kotlin.math.min

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class ScreenCoordinate(val x: Double, val y: Double)

data class CameraOptions(
    val center: Point?, val padding: EdgeInsets?, val anchor: ScreenCoordinate?,
    val zoom: Double?, val bearing: Double?, val pitch: Double?,
) {
    class Builder {
        private var o = CameraOptions(null, null, null, null, null, null)
        fun center(v: Point?) = apply { o = o.copy(center = v) }
        fun padding(v: EdgeInsets?) = apply { o = o.copy(padding = v) }
        fun anchor(v: ScreenCoordinate?) = apply { o = o.copy(anchor = v) }
        fun zoom(v: Double?) = apply { o = o.copy(zoom = v) }
        fun bearing(v: Double?) = apply { o = o.copy(bearing = v) }
        fun pitch(v: Double?) = apply { o = o.copy(pitch = v) }
        fun build() = o
    }
}

data class CameraState(val center: Point, val padding: EdgeInsets, val zoom: Double, val bearing: Double, val pitch: Double)

fun CameraState.toCameraOptions(anchor: ScreenCoordinate? = null) = CameraOptions(center, padding, anchor, zoom, bearing, pitch)

data class CoordinateBounds(val southwest: Point, val northeast: Point) {
    fun west() = southwest.longitude()
    fun south() = southwest.latitude()
    fun east() = northeast.longitude()
    fun north() = northeast.latitude()
    fun center(): Point = Point.fromLngLat((west() + east()) / 2, (south() + north()) / 2)
    @JvmOverloads
    fun contains(point: Point, wrappedCoordinates: Boolean = false) =
        point.longitude() in west()..east() && point.latitude() in south()..north()
    fun extend(point: Point) = CoordinateBounds(
        Point.fromLngLat(min(west(), point.longitude()), min(south(), point.latitude())),
        Point.fromLngLat(max(east(), point.longitude()), max(north(), point.latitude())))
    companion object {
        @JvmStatic
        fun singleton(point: Point) = CoordinateBounds(point, point)
    }
}

class MapInitOptions @JvmOverloads constructor(val context: Context, val cameraOptions: CameraOptions? = null)

class MapView @JvmOverloads constructor(context: Context, mapInitOptions: MapInitOptions = MapInitOptions(context)) :
    FrameLayout(context) {
    private val mapboxMap = MapboxMap(this, mapInitOptions.cameraOptions)
    val annotationPlugin = AnnotationPlugin()
    val scalebarPlugin = ScalebarPlugin()
    val compassPlugin = CompassPlugin()
    fun getMapboxMap() = mapboxMap
}
