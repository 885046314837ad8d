// Stand-in for the Mapbox Maps SDK (not served).
package com.mapbox.maps.plugin.delegates.listeners

import com.mapbox.maps.extension.observable.eventdata.RenderFrameFinishedEventData
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData

fun interface OnRenderFrameFinishedListener { fun onRenderFrameFinished(eventData: RenderFrameFinishedEventData) }

fun interface OnStyleLoadedListener { fun onStyleLoaded(eventData: StyleLoadedEventData) }
