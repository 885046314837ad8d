/*
 * Declares the app-wide settings DataStore named settings. The delegate creates it once per
 * process and runs it on an IO scope whose SupervisorJob keeps one failed child from cancelling
 * the others.
 */
package com.selvitix.utils2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val Context.settings: DataStore<Preferences> by preferencesDataStore(
    name = "settings",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
)
