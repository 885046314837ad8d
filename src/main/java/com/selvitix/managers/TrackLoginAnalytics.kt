package com.selvitix.managers

import com.segment.analytics.Analytics
import kotlinx.coroutines.delay

/**
 * track suspends about one second, then aliases userId.
 */
class TrackLoginAnalytics(private val analytics: Analytics, private val userId: String) {
    suspend fun track() {
        // Wait a second before aliasing the user
        delay(1000)

        analytics.alias(userId)
    }
}
