package app.services

import androidx.lifecycle.i0_2
import com.google.android.gms.internal.ads.p8_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object RemoteConfigManager {
	/**
	 * Fallback values are all strings, and the flags are stored as "false".
	 */
	private val defaults = mapOf(
		"display_maintenance_message" to "false",
		"maintenance_message" to "",
		"braze_external_user_id" to "selvitix_id",
		"upsell_banner_text" to "",
		"display_sunset_message" to "false"
	)

	var initialized = false

	/**
	 * Starts as an empty string and has no entry in defaults.
	 */
	val defaultTextFlow = i0_2("")
	val maintenanceMessageFlow = i0_2(defaults["maintenance_message"])
	val brazeExternalUserIdFlow = i0_2(defaults["braze_external_user_id"])
	val upsellBannerFlow = p8_2.b(defaults["upsell_banner_text"])

	@Serializable
	@SerialName("com.selvitix.managers.RemoteConfigManager.SunsetJson")
	data class SunsetJson(
		val title: String,
		val message: String,
	)
}
