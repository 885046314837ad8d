// Stand-in for the Mapbox Maps SDK style layers (not served): a Style keeps its layers by id.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

open class Layer(val layerId: String) {
    var visibility: Visibility? = null
        private set
    fun visibility(visibility: Visibility) = apply { this.visibility = visibility }
}

/** The style file's own layers (cell coverage, public lands) are made on their first lookup. */
fun Style.getLayer(layerId: String): Layer? = layers.getOrPut(layerId) { Layer(layerId) }

fun Style.addLayer(layer: Layer) { layers[layer.layerId] = layer }
