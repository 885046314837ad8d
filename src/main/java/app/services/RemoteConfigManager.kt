/*
 * Holds fallback values for remote config keys and holders whose first values come from those
 * defaults.
 */
package app.services

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object RemoteConfigManager {
	/**
	 * All values are strings, with flags kept as "false"; map lookups return String?, so the
	 * holders below are nullable.
	 */
	val defaults = mapOf(
		"display_maintenance_message" to "false",
		"maintenance_message" to "",
		"braze_external_user_id" to "selvitix_id",
		"upsell_banner_text" to "",
		"display_sunset_message" to "false"
	)

	val lock = Any()

	var isInitialized = false

	val defaultTextFlow = MutableLiveData("")
	val maintenanceMessageFlow = MutableLiveData(defaults["maintenance_message"])
	val brazeExternalUserIdFlow = MutableLiveData(defaults["braze_external_user_id"])
	/**
	 * Unlike the LiveData holders above, this one is a StateFlow.
	 */
	val upsellBannerFlow = MutableStateFlow(defaults["upsell_banner_text"])

	@Serializable
	@SerialName("com.selvitix.managers.RemoteConfigManager.SunsetJson")
	data class SunsetJson(
		val title: String,
		val message: String,
	)
}
