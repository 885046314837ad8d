/*
 * Keeps a LiveData value in sync with the settings DataStore under one key. On creation it
 * collects the store's snapshots on the IO dispatcher and posts each stored value, or initialValue
 * when the key is absent. setValue updates observers at once and writes the new value back to the
 * store in a separate coroutine.
 */
package com.selvitix.utils2

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PersistedLiveData<T>(
    context: Context,
    val key: Preferences.Key<T>,
    initialValue: T,
) : MutableLiveData<T>() {
    private val settingsStore = context.settings

    init {
        CoroutineScope(Dispatchers.IO).launch {
            settingsStore.data.collect(
                PreferenceMapCollector(
                    FlowCollector { value -> postValue(value) },
                    this@PersistedLiveData,
                    initialValue,
                ),
            )
        }
    }

    override fun setValue(value: T) {
        // Skipping equal values stops a value posted back from the store from starting another
        // identical write.
        if (value == this.value) return
        super.setValue(value)
        CoroutineScope(Dispatchers.IO).launch {
            settingsStore.edit { settings -> settings[key] = value }
        }
    }
}
