// Stand-in for the Mapbox Maps SDK compass plugin (not served): keeps its settings only.
package com.mapbox.maps.plugin.compass

import android.content.Context
import android.view.Gravity
import android.view.View
import com.mapbox.maps.MapView

class CompassPlugin {
    var position = Gravity.TOP or Gravity.END
    var fadeWhenFacingNorth = true
}

val MapView.compass get() = compassPlugin

/** The compass view; the stand-in draws no compass, so its click (b) has nothing to turn. */
class CompassViewImpl(context: Context) : View(context) {
    companion object {
        @JvmStatic
        fun b(view: CompassViewImpl, v: View) = Unit
    }
}
