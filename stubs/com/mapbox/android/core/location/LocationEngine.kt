// Stand-in for the Mapbox location engine (not served): it reports the location that a run sets in
// LocationEngineProvider.location (none until then) to getLastLocation and to every update listener.
package com.mapbox.android.core.location

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper

interface LocationEngineCallback<T> {
    fun onSuccess(result: T)
    fun onFailure(exception: Exception)
}

class LocationEngineResult(val locations: List<Location>) {
    val lastLocation get() = locations.lastOrNull()
}

class LocationEngineRequest(val interval: Long, val priority: Int) {
    class Builder(private val interval: Long) {
        private var priority = PRIORITY_HIGH_ACCURACY
        fun setPriority(priority: Int) = apply { this.priority = priority }
        fun build() = LocationEngineRequest(interval, priority)
    }
    companion object {
        const val PRIORITY_HIGH_ACCURACY = 0
    }
}

interface LocationEngine {
    fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>)
    fun requestLocationUpdates(request: LocationEngineRequest, callback: LocationEngineCallback<LocationEngineResult>, looper: Looper?)
    fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>)
}

object LocationEngineProvider : LocationEngine {
    private val listeners = LinkedHashMap<LocationEngineCallback<LocationEngineResult>, Looper>()

    /** The device location of this run; setting it reports it to the update listeners. */
    var location: Location? = null
        set(value) {
            field = value
            listeners.forEach { (callback, looper) -> Handler(looper).post { getLastLocation(callback) } }
        }

    @JvmStatic
    fun getBestLocationEngine(context: Context): LocationEngine = this

    override fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>) =
        callback.onSuccess(LocationEngineResult(listOfNotNull(location)))

    /**
     * The interval and priority of the request are ignored. The callback hears only when location
     * is set, not on a timer as with the library's engine.
     */
    override fun requestLocationUpdates(request: LocationEngineRequest, callback: LocationEngineCallback<LocationEngineResult>, looper: Looper?) {
        listeners[callback] = looper ?: Looper.getMainLooper()
    }

    override fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>) {
        listeners.remove(callback)
    }
}
