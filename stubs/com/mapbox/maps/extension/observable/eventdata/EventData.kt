// Stand-in for the Mapbox Maps SDK (not served).
package com.mapbox.maps.extension.observable.eventdata

import com.mapbox.maps.extension.observable.model.RenderMode

class RenderFrameFinishedEventData(val renderMode: RenderMode)

class StyleLoadedEventData
