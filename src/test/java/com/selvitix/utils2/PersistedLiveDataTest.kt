package com.selvitix.utils2

import androidx.datastore.preferences.core.intPreferencesKey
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
    private val key = intPreferencesKey("test_counter")

    @Test
    fun aValueSetIsStoredAndReadBackByTheNextInstance() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        PersistedLiveData(context, key, 0).setValue(3)
        runBlocking { withTimeout(5000) { context.settings.data.first { it[key] == 3 } } }

        val again = PersistedLiveData(context, key, 0)
        runBlocking { withTimeout(5000) { while (again.value != 3) { ShadowLooper.idleMainLooper(); kotlinx.coroutines.delay(10) } } }
        assertEquals(3, again.value)
    }
}
