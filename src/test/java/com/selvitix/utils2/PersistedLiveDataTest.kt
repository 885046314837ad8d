/*
 * Checks that a counter and a flag written through PersistedLiveData reach the store behind
 * context.settings, and that new instances for the same keys read them back. Both waits run under
 * a 5-second timeout, so a value that never arrives fails the test instead of hanging.
 */
package com.selvitix.utils2

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersistedLiveDataTest {
    @Test
    fun theRoadblockCounterAndTheNotificationFlagPersist() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        PersistedLiveData(context, RoadblockEventsKey, 0).setValue(3)
        PersistedLiveData(context, PreferenceKeys.notifPermExplained, false).setValue(true)
        runBlocking { withTimeout(5000) { context.settings.data.first { it[RoadblockEventsKey] == 3 && it[PreferenceKeys.notifPermExplained] == true } } }

        val again = PersistedLiveData(context, RoadblockEventsKey, 0)
        val flag = PersistedLiveData(context, PreferenceKeys.notifPermExplained, false)
        // Each pass runs the tasks queued on the main looper, then suspends for 10 ms. The loop
        // ends only once both values match, so the flag is checked here as well.
        runBlocking { withTimeout(5000) { while (again.value != 3 || flag.value != true) { ShadowLooper.idleMainLooper(); kotlinx.coroutines.delay(10) } } }
        assertEquals(3, again.value)
    }
}
