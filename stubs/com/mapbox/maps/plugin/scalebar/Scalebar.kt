// Stand-in for the Mapbox Maps SDK scale bar plugin (not served): keeps its settings only.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScalebarPlugin {
    var enabled = true
}

val MapView.scalebar get() = scalebarPlugin
