/*
 * Hosts the app's screens and shows a sliding error banner. On a fresh start it configures
 * Firebase Remote Config once per process and starts Mobile Ads. It replaces the default uncaught
 * exception handler with itself: some API failures become a login screen, a server-error banner or
 * an offline signal, and all other throwables go to the handler it replaced, which onDestroy
 * restores. Connectivity and maintenance-message observers are attached only after the root view
 * has a layout. Deep links that arrive through onCreate or onNewIntent are routed by their path or
 * host.
 */
package com.selvitix.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import base.BaseActivity
import base.ButtonClickListener
import base.GenericErrorAction
import base.InitializationCallback
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.selvitix.android.R
import com.selvitix.fragments.user.LogInFragment
import com.selvitix.managers.AnalyticsManager
import com.selvitix.repositories.LocationRepository
import com.selvitix.viewmodels.UserViewModel
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.binding.ActivityMainBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.maintenance.NavDescriptorFragment
import app.map.ConnectivityObserverDispatcher
import network.auth.ApiClient
import network.auth.CampendiumApi
import app.services.NetworkMonitor
import app.services.RemoteConfigFetchListener
import app.services.RemoteConfigManager
import app.services.ZeroFetchIntervalSettings
import app.campground.ui.ForceConnectObserver
import app.campground.ui.FragmentSwitchObserver
import upsell.UpsellRunnable
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.SwipeTouchListener
import javax.inject.Inject

class MainActivity : BaseActivity(), Thread.UncaughtExceptionHandler {

    /**
     * Set in onCreate and restored in onDestroy; any throwable this class does not handle is
     * forwarded to it.
     */
    private var previousUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null
    lateinit var binding: ActivityMainBinding
    @Inject lateinit var locationRepository: LocationRepository
    private val userViewModel: UserViewModel by viewModels()
    /**
     * Lazy, so the observers and showError all read the same flow instance, created the first time
     * it is used.
     */
    private val networkStatusFlow by lazy { NetworkMonitor.getConnectivity(this) }
    private val loadingObserver = ConnectivityObserverDispatcher(4, this)

    private val errorObserver = FragmentSwitchObserver(5, this)

    private val sessionObserver = ForceConnectObserver(4, this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Once the window is attached, it draws no background behind the content view.
        window.setBackgroundDrawable(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applies only on API 31 and above; installSplashScreen has to run before super.onCreate.
        if (Build.VERSION.SDK_INT > 30) {
            installSplashScreen()
        }
        super.onCreate(savedInstanceState)
        Logger2.log('v', "onCreate ${intent?.toUri(0)}")
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The current handler must be saved before it is replaced, or unhandled throwables would
        // have nowhere to go.
        previousUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)

        // Skipped when the activity is recreated, so Remote Config and ads are not set up again.
        if (savedInstanceState == null) {
            // The flag is checked and set under the same lock, so the setup block runs only while
            // the flag is still false.
            synchronized(RemoteConfigManager.lock) {
                if (!RemoteConfigManager.isInitialized) {
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // ZeroFetchIntervalSettings is invoked on the builder to apply its settings
                    // before build().
                    val settingsInit = ZeroFetchIntervalSettings
                    val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
                    settingsInit.invoke(settingsBuilder)
                    val settings = settingsBuilder.build()
                    remoteConfig.setConfigSettingsAsync(settings)
                    remoteConfig.setDefaultsAsync(RemoteConfigManager.defaults)
                    // The listener is scoped to this activity.
                    remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteConfigFetchListener(remoteConfig))
                    // The flag is set as soon as the fetch starts, not when it completes, so a
                    // failed fetch is not retried here.
                    RemoteConfigManager.isInitialized = true
                }
            }

            MobileAds.initialize(this, InitializationCallback())
        }

        // Observation waits until the root is attached and laid out, because showError takes the
        // banner's slide distance from its height, which is zero before layout.
        if (binding.root.isAttachedToWindow && !binding.root.isLayoutRequested) {
            networkStatusFlow.asLiveData().observe(this, loadingObserver)
            RemoteConfigManager.maintenanceMessageFlow.observe(this, errorObserver)
        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the observers are added once even
                    // though layout changes keep firing.
                    v.removeOnLayoutChangeListener(this)
                    networkStatusFlow.asLiveData().observe(this@MainActivity, loadingObserver)
                    RemoteConfigManager.maintenanceMessageFlow.observe(this@MainActivity, errorObserver)
                }
            })
        }

        // The environment label is hidden only for PROD; any other environment shows its name.
        ApiClient.environment.observe(this) { environment ->
            if (environment === ApiClient.Environment.PROD) {
                binding.environment.visibility = View.GONE
            } else {
                binding.environment.visibility = View.VISIBLE
                binding.environment.text = environment.name
            }
        }
        // the environment chosen with the hidden switch, kept in the settings store, comes back at start in place of
        // production (one that a magic link has set meanwhile stays)
        userViewModel.environmentStore.observe(this) { if (ApiClient.isProduction()) ApiClient.setEnvironment(ApiClient.Environment.valueOf(it)) }

        // The launch intent is handled only on a fresh create, so a recreated activity does not
        // handle the same link twice.
        if (savedInstanceState == null && intent != null) {
            handleIntent(intent)
        }

        userViewModel.currentUser.observe(this, sessionObserver)
    }

    override fun onDestroy() {
        Logger2.log('v')

        Thread.setDefaultUncaughtExceptionHandler(previousUncaughtExceptionHandler)
        previousUncaughtExceptionHandler = null

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger2.log('d', "onNewIntent ${intent?.toUri(0)}")
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The first location permission in the result decides the outcome. For example, [A, B]
        // with [GRANTED, DENIED], where only B is a location permission, gives false. When no
        // location permission was requested, firstOrNull yields null, so false is passed.
        locationRepository.setPermissionGranted(
            permissions.zip(grantResults.toTypedArray())
                .filter { it.first in LocationRepository.locationPermissions }
                .map { it.second }
                .firstOrNull() == PackageManager.PERMISSION_GRANTED
        )
    }


    /**
     * A resource id of 0 means there is no message. The call then goes through showGenericError
     * with null, which slides the banner away and ignores buttonTextResId and buttonAction.
     */
    fun showErrorResource(errorMessage: Int, buttonTextResId: Int?, buttonAction: () -> Unit) {
        if (errorMessage == 0) {
            showGenericError(this, null)
        } else {
            showError(getString(errorMessage), buttonTextResId, buttonAction)
        }
    }

    fun showError(errorMessage: String?, buttonTextResId: Int?, buttonAction: () -> Unit) {
        Logger2.log('e', "showError: $errorMessage")
        // While a maintenance message is non-blank, the banner is neither shown nor hidden.
        if (!RemoteConfigManager.maintenanceMessageFlow.value.isNullOrBlank()) return

        val animationTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        // A null message slides the banner back to translationY 0, its resting position.
        if (errorMessage == null) {
            binding.errorPopup.animate()
                .setDuration(animationTime)
                .translationY(0F)
            return
        }
        // When connectivity is false or still null, only the network-failure text is shown and
        // every other error is dropped.
        if (networkStatusFlow.value != true && errorMessage != getString(R.string.network_failure)) return

        binding.errorMessage.text = errorMessage
        binding.errorMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_warning_triangle_solid_24, 0, 0, 0)
        if (buttonTextResId == null) {
            binding.errorButton1.visibility = View.GONE
        } else {
            binding.errorButton1.visibility = View.VISIBLE
            binding.errorButton1.setText(buttonTextResId)
            binding.errorButton1.setOnClickListener(ButtonClickListener(0, buttonAction))
        }
        binding.errorPopup.setOnTouchListener(object : SwipeTouchListener(this) {})


        // The banner slides down by its own height plus half the card margin; for example, a
        // height of 120 px and a margin of 16 px give 128 px.
        binding.errorPopup.animate()
            .setDuration(animationTime)
            .translationY(binding.errorPopup.height.toFloat() + resources.getDimension(R.dimen.card_margin) / 2)
    }

    /**
     * The checks run in order and the first match wins; an intent without data does nothing.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent?.data == null) {
            return
        }
        Logger2.log('d', "handleIntent: ${intent.data}")
        if (intent.data?.path == getString(R.string.path_roadpass_auth_redirect)) {
            // The redirect URI is sent out again as a broadcast that carries only the data.
            sendBroadcast(Intent().setData(intent.data))
        } else if (intent.data?.host == getString(R.string.host_pro_purchase_upsell)) {
            binding.root.post(UpsellRunnable(1, this))
        } else if (intent.data?.path == getString(R.string.path_roadpass_magic_link)) {
            // Every environment is checked without stopping, so if several share the host the last
            // one wins; if none matches, the environment stays as it was.
            ApiClient.Environment.values().forEach {
                if (intent.data?.host == it.host) {
                    ApiClient.environment.value = it
                }
            }

            ViewModelProvider(this)[UserViewModel::class.java].startRoadpassAuth(this)

            AnalyticsManager.Tracker.trackEvent(
                R.string.track_event_account_created, mapOf(
                    Pair(
                        R.string.track_property_context,
                        getString(R.string.track_context_account_created)
                    )
                )
            )
        }
    }

    /**
     * UI work is posted to the main dispatcher because this handler can run on any thread.
     * Throwables handled in the first two branches are not passed to the previous handler.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        Logger2.log('e', throwable = e)
        // This compares the exact runtime class, so subclasses of the listed errors do not match.
        if (e::class.java in ApiClient.nonRetryableErrors) {
            CoroutineScope(Dispatchers.Main).launch {
                loadingObserver.onChanged(false)
            }
        } else if (e is CampendiumApi.ApiException) {
            // A 401 goes to the login screen only when no user is signed in; a 401 with a user
            // signed in gets the server-error banner.
            if (e.response.code() == 401 && userViewModel.currentUser.value == null) {
                CoroutineScope(Dispatchers.Main).launch {
                    NavDescriptorFragment.NavigationHelper.showNavigationFragment(this@MainActivity, LogInFragment.navigationDestination, null)
                }
            } else {
                // The string is read before launching, and the launched block shows it.
                val message = getString(R.string.server_error)
                CoroutineScope(Dispatchers.Main).launch {
                    showGenericError(this@MainActivity, message)
                }
            }
        } else {
            // for throwables which cannot be handled, we pass it to the previous handler
            previousUncaughtExceptionHandler?.uncaughtException(t, e)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * A non-null message is shown with no button; null slides the banner away.
         */
        fun showGenericError(activity: MainActivity, errorMessage: String?) {
            activity.showError(errorMessage, null, GenericErrorAction(activity))
        }
    }
}
