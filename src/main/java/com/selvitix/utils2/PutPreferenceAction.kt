package com.selvitix.utils2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

class PutPreferenceAction(
    val dataStore: DataStore<Preferences>,
    private val key: Preferences.Key<Any>,
    private val value: Any,
) {
    /**
     * Suspends until the edit commits, replacing any earlier value stored under the key.
     */
    suspend operator fun invoke() {
        dataStore.edit { preference -> preference[key] = value }
    }
}
