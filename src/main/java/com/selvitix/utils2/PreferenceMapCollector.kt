/*
 * Turns each Preferences snapshot into the owner's key value, falling back to defaultValue when
 * the key is absent, and passes it downstream.
 */
package com.selvitix.utils2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceMapCollector<T>(
    private val downstream: FlowCollector<T>,
    private val owner: PersistedLiveData<T>,
    private val defaultValue: T,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[owner.key] ?: defaultValue)
    }
}
