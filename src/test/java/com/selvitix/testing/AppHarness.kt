package com.selvitix.testing

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.segment.analytics.Analytics
import com.selvitix.activities.MainActivity
import com.selvitix.database.CampDatabase
import com.selvitix.repositories.CampgroundRepository
import com.selvitix.repositories.FavoritesRepository
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.UserViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import network.auth.ApiClient
import server.BackendServer

/**
 * The host's part of a run: the backend stand-in on loopback, ApiClient pointed at it, the
 * manifest's content providers (which a device starts with the process and Robolectric does not),
 * and the real Application and MainActivity under Robolectric. Library singletons that outlive one
 * test's Application (Firebase, Segment, WorkManager, androidx.startup, the app's own) are cleared in
 * [close].
 */
class AppHarness : AutoCloseable {
    val server: BackendServer = BackendStandIn.start()
    val app: Context = ApplicationProvider.getApplicationContext()
    var controller: ActivityController<MainActivity>? = null

    init {
        setOnline(true)
        // the normal permissions that an install grants
        shadowOf(app as Application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.selvitix.android.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.selvitix.android.androidx-startup")
    }

    fun setOnline(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).run { addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun launch(intent: Intent? = null): MainActivity {
        val c = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        controller = c
        c.setup()
        // at the display's size with exact specs, as a device's window manager lays it out (raw ints are
        // UNSPECIFIED: a text field laid out at zero size keeps the scroll that hides its text)
        val size = c.get().resources.displayMetrics
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        c.get().window.decorView.apply { measure(exactly(size.widthPixels), exactly(size.heightPixels)); layout(0, 0, size.widthPixels, size.heightPixels) }
        settle()
        return c.get()
    }

    /** Runs the main looper until the app's background work has had time to post its results. */
    fun settle(rounds: Int = 20) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    /** Runs the main looper, its clock moving as on a device, until [cond] holds (what throws counts as not yet). */
    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        do {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); Thread.sleep(20)
        } while (!runCatching(cond).getOrDefault(false))
    }

    /** The first fragment of [type] in the activity's fragment tree. */
    fun <F : Fragment> find(type: Class<F>, fm: FragmentManager = controller!!.get().supportFragmentManager): F? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager) }

    /** Leo signs in with the code that the sign-in provider's redirect brings. */
    fun signIn() {
        val activity = controller!!.get()
        runBlocking { ViewModelProvider(activity)[CampgroundViewModel::class.java].userRepository.exchangeRoadpassToken("code-leo") }
        waitFor("sign-in") { ViewModelProvider(activity)[UserViewModel::class.java].currentUser.value != null }
    }

    /** The texts (or else hints) of the TextViews shown on the screen, in tree order. */
    fun visibleTexts(view: View = controller!!.get().window.decorView): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOfNotNull((view.text?.takeIf { it.isNotBlank() } ?: view.hint)?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    override fun close() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
        System.clearProperty("selvitix.api.url")
        FirebaseApp.clearInstancesForTest()
        fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }
        val analytics = field(Analytics::class.java, "singleton").get(null) as Analytics?
        field(Analytics::class.java, "singleton").set(null, null)
        // this test's Analytics stays an observer of the process lifecycle, and its events wait up to 15 s on the
        // advertising id that this test's looper would have handed over: both would post to a later test's main looper,
        // where this instance's integrations were never set
        analytics?.run {
            shutdown()
            (field(Analytics::class.java, "analyticsExecutor").get(this) as ExecutorService).run { shutdownNow(); awaitTermination(5, TimeUnit.SECONDS) }
        }
        (field(Analytics::class.java, "INSTANCES").get(null) as MutableList<*>).clear()
        field(WorkManagerImpl::class.java, "sDefaultInstance").set(null, null)
        field(WorkManagerImpl::class.java, "sDelegatedInstance").set(null, null)
        field(AppInitializer::class.java, "sInstance").set(null, null)
        // the app's own process-wide singletons hold the last test's Application and database. The database is
        // replaced by an empty one, not cleared: this Application's recents trim (getInstance, 5 s after its start)
        // would otherwise build it again on this test's files, and the next test's Application could take that one
        field(CampDatabase::class.java, "INSTANCE").set(null, Room.inMemoryDatabaseBuilder(app, CampDatabase::class.java).build())
        field(CampgroundRepository::class.java, "INSTANCE").set(null, null)
        field(FavoritesRepository::class.java, "instance").set(null, null)
        ApiClient.token = null
        ApiClient.environment.value = ApiClient.Environment.PROD
    }
}
