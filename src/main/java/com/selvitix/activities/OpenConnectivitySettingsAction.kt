/*
 * Opens the device's connectivity settings, then calls showGenericError with no message so the
 * error banner slides away.
 */
package com.selvitix.activities

import android.content.Intent
import android.os.Build
import android.provider.Settings

class OpenConnectivitySettingsAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            } else {
                Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
            }
        )
        MainActivity.showGenericError(activity, null)
    }
}
