// Stand-in for the Mapbox Maps SDK (not served).
package com.mapbox.maps.extension.observable.model

enum class RenderMode { PARTIAL, FULL }
