// Stand-in for Segment's AppsFlyer integration (the AppsFlyer service can't be had here): a factory
// that makes no integration, so events stay with Segment alone.
package com.segment.analytics.android.integrations.appsflyer

import com.segment.analytics.Analytics
import com.segment.analytics.ValueMap
import com.segment.analytics.integrations.Integration

object AppsflyerIntegration {
    @JvmField
    val FACTORY = object : Integration.Factory {
        override fun create(settings: ValueMap, analytics: Analytics): Integration<*>? = null
        override fun key() = "AppsFlyer"
    }
}
