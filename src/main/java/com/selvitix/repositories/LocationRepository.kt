/*
 * Publishes the device location as a state flow, gated by location permission. requestLocation
 * either starts location updates or runs the permission flow: a rationale dialog, a settings
 * snackbar once the request count is high enough, or a direct system request. Each request is
 * counted in the settings DataStore, and the count is reset to 0 whenever permission is found
 * granted. The repository registers itself as a lifecycle observer on the requesting activity, so
 * onStart re-checks permission and starts updates. Updates from the location engine arrive through
 * onSuccess and onFailure.
 */
package com.selvitix.repositories

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.selvitix.android.R
import com.selvitix.utils2.IntPreferenceFlow
import com.selvitix.utils2.Logger2
import com.selvitix.utils.OperationState
import com.selvitix.utils2.countPermissionRequest
import com.selvitix.utils2.putPreference
import com.selvitix.utils2.settings
import com.google.android.material.snackbar.Snackbar
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.geojson.Point
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import listeners.RationaleCancelListener
import app.campground.ui.ReviewOrSettingsClickListener

/**
 * Repository to manage device location.
 *
 * @constructor constructs the data repository
 * @param application
 */
class LocationRepository(
        private val application: Application,
) : LocationEngineCallback<LocationEngineResult>, DefaultLifecycleObserver {

    /**
     * Check for whether the application has location permissions
     */
    class PermissionChecker {

        companion object {
            /**
             * @return whether permissions already granted
             */
            fun check(context: Context): Boolean {
                // Both coarse and fine must be granted; if either is missing, the result is false.
                return locationPermissions.all { permission ->
                    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                }
            }
        }
    }

    /**
     * Lazy, but it is first read from init, so the check runs at construction.
     */
    private val permissionGranted: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(PermissionChecker.check(application))
    }

    /**
     * Current device location state
     */
    val location = MutableStateFlow<OperationState<Location>>(OperationState.Idle(null))

    /**
     * Created once, on the first call to startLocationUpdates, and reused after that.
     */
    private var locationClient: LocationEngine? = null

    /**
     * location and locationClient are declared above this block, so they are already initialized
     * when this may call startLocationUpdates.
     */
    init {
        setPermissionGranted(PermissionChecker.check(application))
    }

    override fun onSuccess(result: LocationEngineResult) {
        val currentLocation = currentLocation()
        val location = result.locations.firstOrNull()
        // Updates closer than 100 to the current location are ignored
        val isSame = if (currentLocation == null || location == null) false else {
            val current = currentLocation.toPoint()
            val new = location.toPoint()
            // If any coordinate is NaN, isSame stays false and the update is published.
            val realLatitude = !current.latitude().isNaN()
                    && !current.longitude().isNaN()
                    && !new.latitude().isNaN()
                    && !new.longitude().isNaN()
            // Example: a new fix 40 m from the current one gives isSame true and keeps the old
            // value; a fix 150 m away replaces it.
            realLatitude && current.distance(new) < 100
        }
        if (!isSame) {
            this.location.value = OperationState.Idle(result.locations.firstOrNull())
        }
    }

    private suspend fun doRequest(activity: FragmentActivity) {
        // Records the request in the settings store before asking, so hasRequested sees it next
        // time.
        activity.settings.edit(countPermissionRequest(PERMISSION_REQUEST_COUNT_KEY))

        val permission = locationPermissions
        // The result is not handled here; a grant is picked up when onStart or another caller
        // invokes setPermissionGranted.
        activity.requestPermissions(permission, PERMISSION_REQUEST_CODE)
    }

    /**
     * @return a Location if set
     */
    private fun currentLocation(): Location? {
        return location.value.valueOrNull()
    }

    /**
     * @return whether location permission was requested
     */
    private suspend fun hasRequested(): Boolean {
        // A missing preference counts as 0.
        val count = IntPreferenceFlow(application.settings.data, PERMISSION_REQUEST_COUNT_KEY).first()
            ?: 0
        // On R and later, the count must exceed 1. For example, a count of 1 gives false on R but
        // true on earlier versions, so R gets one more direct request before the settings
        // snackbar.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            count > 1
        } else {
            count > 0
        }
    }

    /**
     * Subscribe to the current device location, requesting permission first if needed
     */
    fun requestLocation(activity: FragmentActivity) {
        // The permission flow needs a coroutine because it suspends on hasRequested and doRequest.
        if (!permissionGranted.value) {
            CoroutineScope(Dispatchers.Main).launch {
                requestPermission(activity)
            }
        } else if (location.value !is OperationState.Idle) {
            // Only an Idle state starts updates, so a Loading or Failed state returns here without
            // restarting.
            return
        } else {
            startLocationUpdates()
        }
    }

    /**
     * Request missing permissions
     */
    suspend fun requestPermission(activity: FragmentActivity) {
        Logger2.log('d', "requestPermission")

        // Added on every call, so onStart can re-check the grant when the activity starts again.
        activity.lifecycle.addObserver(this)
        // Only the first permission, coarse, decides whether the rationale is shown.
        val first = locationPermissions[0]
        if (ActivityCompat
                .shouldShowRequestPermissionRationale(activity, first)) {
            AlertDialog.Builder(activity)
                    .setMessage(R.string.location_rationale)
                    .setOnCancelListener(RationaleCancelListener())
                    .setPositiveButton(R.string.proceed) { _, _ ->
                        CoroutineScope(Dispatchers.Main).launch {
                            doRequest(activity)
                        }
                    }
                    .show()
        } else if (hasRequested()) {
            // Needs a view with id main_fragment in the activity's layout; the action sends the
            // user towards settings.
            Snackbar.make(activity.findViewById(R.id.main_fragment),
                    R.string.location_rationale,
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings,
                            ReviewOrSettingsClickListener(1, activity))
                    .show()
        } else {
            doRequest(activity)
        }
    }

    /**
     * Only reached after a granted check, either from requestLocation or from
     * setPermissionGranted.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        if (locationClient == null) {
            locationClient = LocationEngineProvider.getBestLocationEngine(application)
        }

        // Set before the last-location lookup, so a result or a failure overwrites it.
        location.value = OperationState.Loading()
        try {
            locationClient?.getLastLocation(this)
        } catch (e: Exception) {
            Logger2.log('w', throwable = e)
            // Even after this failure, the periodic request below is still made.
            location.value = OperationState.Failed(e)
        }
        // Asks for a high-accuracy update every 30000 ms, delivered on the main looper to this
        // object's onSuccess and onFailure.
        val locationRequest = LocationEngineRequest.Builder(30000L)
            .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
            .build()

        locationClient?.let { client ->
            client.requestLocationUpdates(locationRequest, this@LocationRepository,
                Looper.getMainLooper())
        }
    }

    /**
     * Update the state of permission granted in repo, in memory, and data store
     */
    fun setPermissionGranted(granted: Boolean) {
        permissionGranted.value = granted
        // A false value only updates the flag; running updates are not stopped.
        if (granted) {
            startLocationUpdates()
            val settings = application.settings
            // Runs on the IO dispatcher so the DataStore write stays off the caller's thread.
            CoroutineScope(Dispatchers.IO).launch {
                putPreference(settings, PERMISSION_REQUEST_COUNT_KEY, 0)
            }
        }
    }

    override fun onFailure(e: Exception) {
        Logger2.log('e', "Unable to get device location", throwable = e)
        // Unlike the catch in startLocationUpdates, no exception is stored in the state.
        location.value = OperationState.Failed()
    }

    override fun onStart(owner: LifecycleOwner) {
        Logger2.log('v')
        // Because every grant calls startLocationUpdates, each activity start while permission is
        // held requests updates again.
        setPermissionGranted(PermissionChecker.check(application))
    }

    companion object {
        /**
         * Request code for the callback from [Activity.onRequestPermissionsResult]
         */
        private val PERMISSION_REQUEST_CODE = PermissionChecker().hashCode()

        /**
         * Location permissions to request, the first one is used to check the rationale
         */
        val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)

        /**
         * [Preferences.Key] containing the number of times we've requested location permission
         */
        private val PERMISSION_REQUEST_COUNT_KEY =
                intPreferencesKey("permission_request_count_${locationPermissions[0]}")
    }
}

/**
 * GeoJSON points take longitude first, then latitude.
 */
fun Location.toPoint(): Point = Point.fromLngLat(longitude, latitude)

/** Distance to [other] in metres. */
fun Point.distance(other: Point): Float =
    FloatArray(1).also { Location.distanceBetween(latitude(), longitude(), other.latitude(), other.longitude(), it) }[0]
