// Stand-in for the Mapbox Maps SDK (not served).
package com.mapbox.maps.extension.style.layers.properties.generated

enum class Visibility { VISIBLE, NONE }
