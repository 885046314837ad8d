// Stand-in for the Mapbox attribution dialog manager (the Mapbox SDK is not served): the one member the app calls.
package com.mapbox.maps.plugin.attribution

import android.content.DialogInterface

class AttributionDialogManagerImpl {
    companion object {
        /** The stand-in map shows no attribution list, so a click on it has nothing to open. */
        @JvmStatic
        fun c(manager: AttributionDialogManagerImpl, dialog: DialogInterface?, which: Int) {}
    }
}
