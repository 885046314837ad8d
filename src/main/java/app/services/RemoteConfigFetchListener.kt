package app.services

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * After fetch and activate, fetched or not, copies the remote values into RemoteConfigManager's
 * flows. The maintenance message is set only while display_maintenance_message is true.
 */
class RemoteConfigFetchListener(private val remoteConfig: FirebaseRemoteConfig) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (remoteConfig.getBoolean("display_maintenance_message")) {
            RemoteConfigManager.maintenanceMessageFlow.value = remoteConfig.getString("maintenance_message")
        }
        RemoteConfigManager.brazeExternalUserIdFlow.value = remoteConfig.getString("braze_external_user_id")
        RemoteConfigManager.upsellBannerFlow.value = remoteConfig.getString("upsell_banner_text")
    }
}
