/*
 * Moves a user stored as JSON in the preferences store into the repository. On each store emission
 * holding the key, it parses the user, tags it with the current environment and persists it. It
 * then copies the user's id into recent search, campground and favorite rows and removes the key.
 */
package app.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.selvitix.models.User
import com.selvitix.utils2.Logger2
import kotlinx.coroutines.flow.collect
import network.auth.ApiClient

internal suspend fun UserRepository.migrateFromDataStore() {
    sessionStore.data.collect { data ->
        val userDataKey = stringPreferencesKey("user_data/staging=false")
        // Emissions without the key are skipped, so nothing is logged or removed for them.
        if (!data.contains(userDataKey)) return@collect
        val result = runCatching { ApiClient.gson.fromJson(data[userDataKey], User::class.java) }
        result.getOrNull()?.let { user ->
            user.localData.environmentLoggedInto = ApiClient.environment.value
            persistUser(user, false)
            // The database is awaited only after a successful parse.
            val database = this.database.await()
            database.recentSearchDao().updateUserId(user.id)
            database.recentCampgroundDao().updateUserId(user.id)
            database.favoriteDao().updateUserId(user.id)
        }
        // A parse failure is logged, and the key is still removed below.
        result.exceptionOrNull()?.let { Logger2.log('e', throwable = it) }
        // The stored entry is removed whether or not it could be migrated
        sessionStore.edit { prefs ->
            prefs.remove(userDataKey)
        }
    }
}
