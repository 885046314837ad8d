package app.services

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.gms.internal.ads.p8_2
import kotlinx.coroutines.flow.j0_2
import kotlinx.coroutines.flow.y0_2

object NetworkMonitor {
	private var connectivityState: y0_2<Boolean>? = null
	fun getConnectivity(context: Context): j0_2<Boolean> {
		// After the first call, the same flow is returned and no further receiver is registered.
		connectivityState?.let {
			return it
		}
		synchronized(this) {
			val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
			// Seeded with the current state so collectors see a value before the first broadcast.
			connectivityState = p8_2.b(activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
			val networkReceiver = NetworkReceiver(connectivityState!!)
			// The receiver writes each connectivity broadcast into this same flow.
			context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
			// Cleanup block; it is created here but never run
			suspend { context.unregisterReceiver(networkReceiver) }
			return connectivityState!!
		}
	}
}
