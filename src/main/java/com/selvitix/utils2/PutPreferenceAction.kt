/*
 * Writes one value under one key into a Preferences DataStore. The generic helper erases the key
 * type, so a single action class serves every value type.
 */
package com.selvitix.utils2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

class PutPreferenceAction(
    val dataStore: DataStore<Preferences>,
    private val key: Preferences.Key<Any>,
    private val value: Any,
) {
    suspend operator fun invoke() {
        dataStore.edit { preference -> preference[key] = value }
    }
}

/**
 * The action is invoked at once, so the caller suspends until the DataStore edit has applied the
 * write.
 */
suspend fun <T> putPreference(dataStore: DataStore<Preferences>, key: Preferences.Key<T>, value: T) =
    PutPreferenceAction(dataStore, key as Preferences.Key<Any>, value as Any)()

/** An edit transform that adds 1 to the count stored under [key]. */
fun countPermissionRequest(key: Preferences.Key<Int>): suspend (MutablePreferences) -> Unit =
    { preferences -> preferences[key] = (preferences[key] ?: 0) + 1 }
