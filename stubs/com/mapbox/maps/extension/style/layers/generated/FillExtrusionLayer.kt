// Stand-in for the Mapbox Maps SDK fill-extrusion layer (not served).
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer

class FillExtrusionLayer(layerId: String, val sourceId: String) : Layer(layerId)
