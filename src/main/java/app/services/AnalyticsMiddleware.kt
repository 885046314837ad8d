/*
 * Adds brand and platform properties, plus user IDs when a user is cached, to each payload it
 * receives, then passes the payload down the chain.
 */
package app.services

import com.selvitix.android.R
import com.selvitix.managers.AnalyticsManager
import com.segment.analytics.Middleware

class AnalyticsMiddleware(private val analyticsManager: AnalyticsManager) : Middleware {
	override fun intercept(chain: Middleware.Chain) {
		val payload = chain.payload()
		// Copies existing properties into a mutable map, or starts empty when the payload has
		// none; keys below are resource strings and overwrite caller values that use the same key.
		var properties = HashMap<String, Any?>(payload.getValueMap("properties") ?: emptyMap())

		// Add brand and platform fields
		val brand = AnalyticsManager.app.getString(R.string.track_property_brand)
		val platform = AnalyticsManager.app.getString(R.string.track_property_platform)
		arrayOf(brand to "Trailmark", platform to "Android").forEach {
			properties[it.first] = it.second
		}

		// Add user data if present
		val user = analyticsManager.userFlow.replayCache.firstOrNull()
		if (user != null) {
			properties[AnalyticsManager.app.getString(R.string.track_property_selvitix_id)] = user.id
			if (!user.roadpassId.isNullOrBlank()) {
				properties[AnalyticsManager.app.getString(R.string.track_property_roadpass_id)] = user.roadpassId
			}
		}

		// The payload must be updated before proceed so that later middleware sees the new
		// properties.
		payload.putValue("properties", properties)
		chain.proceed(payload)
	}
}
