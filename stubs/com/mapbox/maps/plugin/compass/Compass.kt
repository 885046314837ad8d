// Stand-in for the Mapbox Maps SDK compass plugin (not served): keeps its settings only.
package com.mapbox.maps.plugin.compass

import android.view.Gravity
import com.mapbox.maps.MapView

class CompassPlugin {
    var position = Gravity.TOP or Gravity.END
    var fadeWhenFacingNorth = true
}

val MapView.compass get() = compassPlugin
