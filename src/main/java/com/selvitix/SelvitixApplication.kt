/*
 * Sets up app-wide services when the process starts: it calls the base component setup first, then
 * registers the favorites repository as an observer of the whole process lifecycle, so it sees the
 * app move between foreground and background. Braze session tracking and in-app message display
 * are wired through activity lifecycle callbacks. A background job on the IO dispatcher then
 * deletes old recent searches and recent campgrounds.
 */
package com.selvitix

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.selvitix.database.CampDatabase
import com.selvitix.repositories.FavoritesRepository
import app.di.ComponentApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.selvitix.utils2.Logger2
import java.time.ZoneId
import java.time.ZonedDateTime

class SelvitixApplication : ComponentApplication(), DefaultLifecycleObserver {

    override fun onCreate() {
        super<ComponentApplication>.onCreate()

        ProcessLifecycleOwner.get().lifecycle.addObserver(
            FavoritesRepository.getInstance(this)
        )

        // Only warnings and errors from the Braze SDK reach logcat.
        BrazeLogger.logLevel = android.util.Log.WARN
        registerActivityLifecycleCallbacks(
            BrazeActivityLifecycleCallbackListener(
                sessionHandlingEnabled = true,
                registerInAppMessageManager = true
            )
        )
        BrazeInAppMessageManager.getInstance()
            .ensureSubscribedToInAppMessageEvents(this)

        // Trims entries older than 30 days once startup has settled
        CoroutineScope(Dispatchers.IO).launch {
            // 5000 ms, so the deletes start five seconds after launch.
            delay(5000)
            CampDatabase.getInstance(this@SelvitixApplication).run {
                // Each cutoff is taken from the UTC clock when its own call runs, so the two
                // cutoffs can differ by the time the first delete takes.
                val trimmedSearches = recentSearchDao().deleteOlderThan(
                    ZonedDateTime.now(ZoneId.of("UTC")).minusDays(30)
                )
                val trimmedCampgrounds = recentCampgroundDao().deleteOlderThan(
                    ZonedDateTime.now(ZoneId.of("UTC")).minusDays(30)
                )
                // The sum becomes the value of run, so it is passed to let; for example 3 searches
                // and 2 campgrounds give 5.
                trimmedSearches + trimmedCampgrounds
            }.let {
                // A run that removes nothing writes no log line.
                if (it > 0) {
                    Logger2.log('d', "$it recents trimmed")
                }
            }
        }
    }
}
