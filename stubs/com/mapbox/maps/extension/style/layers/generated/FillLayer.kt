// Stand-in for the Mapbox Maps SDK fill layer (not served).
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer

interface FillLayerDsl {
    fun fillColor(fillColor: Int): FillLayer
    fun fillOpacity(fillOpacity: Double): FillLayer
}

class FillLayer(layerId: String, val sourceId: String) : Layer(layerId), FillLayerDsl {
    var fillColor: Int? = null
    var fillOpacity: Double? = null
    override fun fillColor(fillColor: Int) = apply { this.fillColor = fillColor }
    override fun fillOpacity(fillOpacity: Double) = apply { this.fillOpacity = fillOpacity }
}

fun fillLayer(layerId: String, sourceId: String, block: FillLayerDsl.() -> Unit) = FillLayer(layerId, sourceId).apply(block)
