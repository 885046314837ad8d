// Stand-in for the Mapbox Maps SDK GeoJSON source (not served).
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(sourceId: String, val data: String?) : Source(sourceId) {
    class Builder(val sourceId: String) {
        private var data: String? = null
        fun data(value: String) = apply { data = value }
        fun build() = GeoJsonSource(sourceId, data)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit) = GeoJsonSource.Builder(id).apply(block).build()
