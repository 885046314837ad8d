// Stand-in for Segment's Firebase integration (not served): a factory that makes no integration,
// so events stay with Segment alone.
package com.segment.analytics.android.integrations.firebase

import com.segment.analytics.Analytics
import com.segment.analytics.ValueMap
import com.segment.analytics.integrations.Integration

object FirebaseIntegration {
    @JvmField
    val FACTORY = object : Integration.Factory {
        override fun create(settings: ValueMap, analytics: Analytics): Integration<*>? = null
        override fun key() = "Firebase Analytics"
    }
}
