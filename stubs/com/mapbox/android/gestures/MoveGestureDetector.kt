// Stand-in for the Mapbox gestures library (not served).
package com.mapbox.android.gestures

import android.content.Context

class MoveGestureDetector(val context: Context)
