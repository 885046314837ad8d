/*
 * Re-reads the active network's capabilities on every connectivity broadcast and writes the
 * internet flag into the flow it was given.
 */
package app.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.selvitix.utils2.Logger2
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkReceiver(private val connectivityFlow: MutableStateFlow<Boolean>) : BroadcastReceiver() {
	override fun onReceive(context: Context?, intent: Intent?) {
		val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
		// With no active network the capabilities are null, and comparing with == true turns that
		// into false.
		connectivityFlow.value = activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
		Logger2.log('i', "networkReceiver.onReceive: ${connectivityFlow.value}")
	}
}
