/*
 * Dispatches a LiveData value by kind: kinds 0 to 3 pass it to a plain callback, and any other
 * kind treats it as a connectivity flag for MainActivity. For that flag, true calls
 * showGenericError with null, and false shows a network-failure message with a connect action that
 * opens connectivity settings, plus a no-signal icon.
 */
package app.map

import androidx.lifecycle.Observer
import com.selvitix.activities.MainActivity
import com.selvitix.activities.OpenConnectivitySettingsAction
import com.selvitix.android.R
import com.selvitix.utils2.Logger2

class ConnectivityObserverDispatcher(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kinds 0 through 3 each cast target to a one-argument function and pass the value through
        // unchanged.
        when (kind) {
            0 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }
            1 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }
            2 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }
            3 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }
            else -> {
                val activity = target as MainActivity
                // For the default kind the value must be a Boolean, and any other type throws
                // ClassCastException.
                val value = value as Boolean
                Logger2.i { "connectivityObserver: ${if (value) "" else "dis"}connected" }
                if (value) {
                    MainActivity.showGenericError(activity, null)
                } else {
                    activity.showErrorResource(R.string.network_failure, R.string.connect, OpenConnectivitySettingsAction(activity))
                    // The icon is set after showErrorResource and placed at the start of the error
                    // message view.
                    activity.binding.errorMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_no_signal_24, 0, 0, 0)
                }
            }
        }
    }
}
