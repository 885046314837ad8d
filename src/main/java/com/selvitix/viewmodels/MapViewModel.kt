/*
 * Keeps the state of a map screen: the chosen style, the selected layers, the last camera and a
 * flag for whether the visible area touches a boundary polygon read from an app asset. The init
 * block loads that polygon once, then follows the user flow for the life of the view model and
 * strips pro-only style and layers from non-subscribers. onCameraChanged turns each new camera
 * into map bounds and calls updateVisibility, which compares them with the polygon and caches the
 * polygon's bounds as it goes.
 */
package com.selvitix.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvitix.android.R
import com.selvitix.domain.MapLayer
import com.selvitix.views.layer.BaseMapLayersView
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.MapboxMap
import app.repository.UserRepository
import network.auth.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.time.LocalDate

class MapViewModel(application: Application, userRepository: UserRepository) : ViewModel() {

    var date: LocalDate? = null
    val styleId = MutableLiveData(R.string.camp_mapbox_style_street)
    val selectedLayers = MutableLiveData<Set<MapLayer>>(emptySet())
    var boundary: Polygon? = null
    var polygonBounds: CoordinateBounds? = null
    var mapBounds: CoordinateBounds? = null
    val overlapping = MutableLiveData(false)
    var cameraOptions: CameraOptions? = null
    val httpClient = ApiClient.client
    var job: Job? = null
    /** The smoke overlay's GeoJSON, once loaded. */
    val smokeOverlay = MutableLiveData<String?>(null)

    init {
        // Runs on Main so that updateVisibility can assign overlapping.value directly.
        CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Main).launch {
            runCatching {
                application.assets.open("az_simplified.json").use { input ->
                    ByteArrayOutputStream(input.available()).also { output ->
                        output.use { input.copyTo(it) }
                    }
                }
            }.onSuccess {
                boundary = Polygon.fromJson(it.toString())
                updateVisibility()
                // collect never returns while the flow is active, so this coroutine lasts until
                // viewModelScope is cancelled.
                userRepository.userFlow.collect { user ->
                    if (user?.isSubscriber != true) {
                        // Layer filtering sits inside this let, so it is skipped whenever styleId
                        // holds null.
                        styleId.value?.let { id ->
                            BaseMapLayersView.MapStyle.values().find { it.styleRes == id }?.let {
                                if (it.isProOnly) {
                                    styleId.postValue(R.string.camp_mapbox_style_street)
                                }
                            }
                            selectedLayers.postValue(
                                selectedLayers.value?.filter {
                                    !it.isProOnly
                                }?.toSet()
                            )
                        }
                    }
                }
            }.onFailure {
                // If the asset cannot be read or parsed, the map is treated as overlapping, and
                // the subscriber checks never start.
                overlapping.value = true
            }
        }
    }

    // Flags whether the visible map area overlaps the loaded boundary polygon.
    fun updateVisibility() {
        // Both map bounds and boundary must be known; until then overlapping keeps its last value.
        val mapBounds = mapBounds ?: return
        val boundary = boundary ?: return
        // Fast path: if the cached polygon bounds hold the map centre, the vertex scan is skipped.
        var overlaps = polygonBounds?.let { bounds ->
            bounds.contains(mapBounds.center())
        } == true
        if (!overlaps) {
            boundary.outer()?.coordinates()?.forEach {
                if (mapBounds.contains(it)) {
                    overlaps = true
                } else {
                    // Only vertices outside the map grow the cached bounds. On the first pass a
                    // vertex at (2, 2) starts a singleton box, and a later vertex at (5, 1) widens
                    // it to span 2..5 by 1..2.
                    polygonBounds = polygonBounds?.extend(it) ?: CoordinateBounds.singleton(it)
                }
            }
        }
        if (!overlaps) {
            // Catches a map lying wholly inside the polygon's box with no vertex on screen. For
            // example, bounds spanning 0..10 contain a map whose corners sit at 3..4.
            overlaps = listOf(
                mapBounds.northeast,
                mapBounds.southwest,
                Point.fromLngLat(mapBounds.west(), mapBounds.north()),
                Point.fromLngLat(mapBounds.east(), mapBounds.south()),
            ).any { corner ->
                polygonBounds?.let { bounds -> bounds.contains(corner) } == true
            }
        }
        overlapping.value = overlaps
    }

    /**
     * A null target is ignored. A null map, or no bounds for the camera, stores the camera but
     * leaves mapBounds and the overlap flag as they were.
     */
    fun onCameraChanged(
        map: MapboxMap?,
        target: CameraOptions?,
    ) {
        if (target == null) return
        cameraOptions = target
        map?.run {
            coordinateBoundsForCamera(target)
        }?.let {
            mapBounds = it
            updateVisibility()
        }
    }
}
