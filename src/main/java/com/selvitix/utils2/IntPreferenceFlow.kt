/*
 * Maps a stream of DataStore Preferences snapshots to the Int stored under one key; the flow wraps
 * each collector in one that emits that key's value downstream, or null when the key is absent.
 */
package com.selvitix.utils2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    private val downstream: FlowCollector<Int?>,
    private val key: Preferences.Key<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[key])
    }
}

class IntPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Int>,
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(IntPreferenceCollector(collector, key))
    }
}
