// Stand-in for the Mapbox Maps SDK style sources (not served): a Style keeps its sources by id.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

open class Source(val sourceId: String)

fun Style.addSource(source: Source) { sources[source.sourceId] = source }
