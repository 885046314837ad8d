/*
 * Writes a debug log line when Mobile Ads startup finishes, listing the adapter names taken from
 * the status map's keys.
 */
package base

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.selvitix.utils2.Logger2

/**
 * Logs when Mobile Ads has finished starting.
 */
class InitializationCallback : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Logger2.log('d', "ads initialized: ${status.getAdapterStatusMap().keys}")
    }
}
