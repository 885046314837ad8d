/*
 * Creates, once, a shared flow telling whether the active network has internet capability. The
 * flow's first value comes from the current capabilities, and a NetworkReceiver registered for
 * connectivity broadcasts updates it afterwards. Later calls return the same flow and ignore their
 * context.
 */
package app.services

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow

object NetworkMonitor {
	@Volatile
	private var connectivityState: MutableStateFlow<Boolean>? = null
	fun getConnectivity(context: Context): MutableStateFlow<Boolean> {
		connectivityState?.let {
			return it
		}
		// The volatile read above skips locking once the flow exists; the second check inside the
		// lock stops racing threads from each creating a flow and registering a receiver.
		synchronized(this) {
			connectivityState?.let {
				return it
			}
			val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
			connectivityState = MutableStateFlow(activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
			val networkReceiver = NetworkReceiver(connectivityState!!)
			context.applicationContext.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
			// Cleanup block; it is created here but never run
			suspend { context.applicationContext.unregisterReceiver(networkReceiver) }
			return connectivityState!!
		}
	}
}
