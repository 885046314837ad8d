// Stand-in for the Mapbox Maps SDK (not served): a loaded style keeps its sources and layers by id.
package com.mapbox.maps

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class Style(val styleURI: String) {
    val sources = LinkedHashMap<String, Source>()
    /** Layers added by the app, and the style file's own layers once looked up by id. */
    val layers = LinkedHashMap<String, Layer>()
    fun removeStyleLayer(layerId: String) = layers.remove(layerId) != null
    fun removeStyleSource(sourceId: String) = sources.remove(sourceId) != null
}
