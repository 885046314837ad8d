/*
 * Drives MainActivity through AppHarness under Robolectric, covering launch, connectivity changes,
 * remote config, environment switching, deep links and uncaught API errors. Assertions check the
 * main fragment, the top back-stack overlay, the badge and the error popup. ApiClient's
 * environment, the maintenance message flow and the app's settings outlive a test, so tearDown
 * resets them before closing the harness.
 */
package com.selvitix.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import com.selvitix.utils2.settings
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import app.maintenance.MaintenanceFragment
import app.maintenance.NavDescriptorFragment
import app.services.NetworkMonitor
import app.services.NetworkReceiver
import app.services.RemoteConfigFetchListener
import app.services.RemoteConfigManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selvitix.android.R
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.fragments.user.LogInFragment
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.testing.AppHarness
import network.auth.ApiClient
import network.auth.CampendiumApi
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import ui.topBackStackEntry

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val host = AppHarness()

    @After
    fun tearDown() {
        RemoteConfigManager.maintenanceMessageFlow.value = ""
        // ApiClient is an object, so without this a test that switches environment would leave
        // STAGING for the tests after it.
        ApiClient.environment.value = ApiClient.Environment.PROD
        // Clears every stored preference so the next test's launch sees none of this one's.
        runBlocking { host.app.settings.edit { it.clear() } }
        host.close()
    }

    /**
     * Pairs the top back-stack entry's name with the main fragment's nav_descriptor argument, so
     * one assertion checks both which overlay is shown and what it holds.
     */
    private fun MainActivity.overlay() = supportFragmentManager.topBackStackEntry?.name to
        (supportFragmentManager.findFragmentById(R.id.main_fragment)?.arguments?.get("nav_descriptor"))

    @Test
    fun startsOnTheSearchScreen() {
        val activity = host.launch()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_fragment) is SearchFragment)
        // The environment badge is hidden in production.
        assertEquals(View.GONE, activity.binding.environment.visibility)
    }

    @Test
    fun offlineShowsTheNetworkPopupUntilTheNetworkIsBack() {
        host.setOnline(false)
        val activity = host.launch()
        // Delivers the connectivity broadcast directly, so the activity reacts to the offline
        // state set above.
        NetworkReceiver(NetworkMonitor.getConnectivity(activity)).onReceive(activity, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        host.settle()
        assertEquals(activity.getString(R.string.network_failure), activity.binding.errorMessage.text.toString())
        assertEquals(activity.getString(R.string.connect), activity.binding.errorButton1.text.toString())
        // The popup's vertical translation is the visible signal: positive while it is shown, and
        // 0 again once the network is back.
        assertTrue(activity.binding.errorPopup.translationY > 0)

        host.setOnline(true)
        NetworkReceiver(NetworkMonitor.getConnectivity(activity)).onReceive(activity, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        host.settle()
        assertEquals(0f, activity.binding.errorPopup.translationY)
    }

    @Test
    fun aMaintenanceMessageFromRemoteConfigReplacesTheScreen() {
        val activity = host.launch()
        val config = FirebaseRemoteConfig.getInstance()
        val defaults = config.setDefaultsAsync(mapOf("display_maintenance_message" to "true", "maintenance_message" to "Back soon"))
        // Keeps settling the harness until the defaults task completes, because the listener below
        // reads those defaults.
        while (!defaults.isComplete) host.settle(1)
        // Calls the fetch listener directly with a finished task, so no fetch takes place and the
        // values come from the defaults just set.
        RemoteConfigFetchListener(config).onComplete(Tasks.forResult(false))
        host.settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_fragment) is MaintenanceFragment)
    }

    @Test
    fun aNonProductionEnvironmentShowsItsBadge() {
        // Set before launch so the activity sees STAGING from the start; the badge shows the enum
        // name.
        ApiClient.environment.value = ApiClient.Environment.STAGING
        val activity = host.launch()
        assertEquals(View.VISIBLE, activity.binding.environment.visibility)
        assertEquals("STAGING", activity.binding.environment.text.toString())
    }

    @Test
    fun theEnvironmentChosenWithTheHiddenSwitchComesBackAtStart() {
        val search = host.launch().supportFragmentManager.findFragmentById(R.id.main_fragment) as SearchFragment
        // a second finger held on the search field for five seconds opens the picker
        search.onTouch(search.binding.searchText, MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f, 0f, 0))
        // The picker appears only after the hold, so the test waits for it instead of settling
        // once.
        host.waitFor("the picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).run { listView.performItemClick(null, 1, 1); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Choosing list position 1 and confirming must select STAGING.
        host.waitFor("the switch") { ApiClient.environment.value == ApiClient.Environment.STAGING }
        // Destroys the activity so the next launch is a fresh start.
        host.controller!!.pause().stop().destroy()
        ApiClient.environment.value = ApiClient.Environment.PROD // the process ends with the app
        val again = host.launch()
        // The badge reads STAGING only if the choice was stored and restored at start, since the
        // in-memory value was reset to PROD.
        host.waitFor("the stored environment") { again.binding.environment.text.toString() == "STAGING" }
    }

    @Test
    fun deepLinksOpenUpsellForwardTheRedirectAndSwitchEnvironment() {
        val upsell = host.launch(Intent(Intent.ACTION_VIEW, Uri.parse("selvitix://upsell")))
        // The upsell deep link shows the upsell target through NavDescriptorFragment.
        assertEquals(NavDescriptorFragment.TAG to UpsellFragment.navigationTarget, upsell.overlay())

        val redirect = Uri.parse("selvitix://app.selvitix.example/partner/auth/redirect?code=abc")
        // Sent to the running activity with newIntent, as a second deep link would be.
        host.controller!!.newIntent(Intent(Intent.ACTION_VIEW, redirect))
        // The partner auth redirect is rebroadcast with the same data rather than handled on
        // screen.
        assertTrue(shadowOf(upsell.application).broadcastIntents.any { it.data == redirect })

        // A link on the staging host switches the environment to STAGING; only the switch is
        // checked here, not the link's path.
        host.controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://staging.selvitix.com/partner/magic-link")))
        host.settle()
        assertEquals(ApiClient.Environment.STAGING, ApiClient.environment.value)
        // The badge of the activity that is already running updates as well.
        assertEquals("STAGING", upsell.binding.environment.text.toString())
    }

    @Test
    fun anUncaught401WithoutUserOpensLogInAndOtherApiErrorsShowTheServerError() {
        val activity = host.launch()
        // Calls the handler directly with an ApiException wrapping a 401 response with an empty
        // body.
        activity.uncaughtException(Thread.currentThread(), CampendiumApi.ApiException(Response.error<Any>(401, "".toResponseBody())))
        host.settle()
        // With no signed-in user, a 401 opens the log-in overlay.
        assertEquals(NavDescriptorFragment.TAG to LogInFragment.navigationDestination, activity.overlay())

        activity.uncaughtException(Thread.currentThread(), CampendiumApi.ApiException(Response.error<Any>(500, "".toResponseBody())))
        host.settle()
        // A 500 instead fills the error popup with the server error text.
        assertEquals(activity.getString(R.string.server_error), activity.binding.errorMessage.text.toString())
    }
}
