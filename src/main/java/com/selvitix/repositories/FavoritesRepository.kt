/*
 * Keeps each signed-in user's favorite campground ids in a local database in step with the server,
 * and publishes them as a flow. getInstance hands out one shared instance. On each change of user
 * id, the instance starts a throttled API refresh and subscribes to that user's database rows,
 * re-emitting them on favoritesFlow. Add and remove call the API first and write to the database
 * only on success, so the flow changes through the database subscription rather than directly.
 * onStart re-runs the hourly-limited refresh.
 */
package com.selvitix.repositories

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.repository.UserRepository
import com.selvitix.api.responses.FavoriteResponse
import com.selvitix.api.responses.FavoritesResponse
import com.selvitix.api.responses.Metadata
import com.selvitix.database.CampDatabase
import com.selvitix.models.Favorite
import com.selvitix.models.User
import com.selvitix.utils2.Logger2.log
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import network.auth.ApiClient
import network.auth.CampendiumApi

class FavoritesRepository(private val context: Context): DefaultLifecycleObserver {
    companion object {
        @Volatile
        private var instance: FavoritesRepository? = null

        /**
         * Double-checked locking: the volatile field is read without a lock, then checked again
         * inside synchronized so two racing callers cannot build two instances. The application
         * context is kept rather than the caller's.
         */
        fun getInstance(context: Context): FavoritesRepository {
            return instance ?: synchronized(this) {
                instance ?: FavoritesRepository(context.applicationContext).also { instance = it }
            }
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SessionProvider {
        fun getComponent(): UserRepository
    }

    private val sessionProvider = EntryPointAccessors.fromApplication(context, SessionProvider::class.java)

    private val apiService = ApiClient.api
    /**
     * The database is opened in the background on IO, and every use awaits it, so the first caller
     * may suspend until it is ready.
     */
    private val databaseDeferred = CoroutineScope(Dispatchers.IO).async {
        CampDatabase.getInstance(context)
    }

    /**
     * replay = 1 lets a new collector receive the latest id list at once.
     */
    val favoritesFlow: SharedFlow<List<Long>?> = MutableSharedFlow(replay = 1)

    /**
     * This is the database subscription for the current user. It is cancelled on a user switch so
     * the previous user's ids stop being emitted.
     */
    private var favoritesJob: Job? = null

    init {
        // once per signed-in user: its own saves (the sync time below) must not start another refresh
        sessionProvider.getComponent().userFlow.distinctUntilChangedBy { it?.id }.onEach { user ->
            favoritesJob?.cancel()
            // This only launches its own coroutine, so it does not delay the database subscription
            // below.
            refreshFavorites(user)
            val database = databaseDeferred.await()
            // When signed out, user?.id is null and that null is passed to the query.
            favoritesJob = database.favoriteDao().favoritesForUser(userId = user?.id).distinctUntilChanged().onEach {
                (favoritesFlow as MutableSharedFlow<List<Long>?>).emit(it)
            }.launchIn(CoroutineScope(Dispatchers.IO))
        }.launchIn(CoroutineScope(Dispatchers.IO))
    }

    // Favorites functions

    suspend fun addFavorite(campgroundId: Long) {
        val currentUser = getCurrentUser() ?: return

        // A null API result is replaced by a default FavoriteResponse, whose success flag then
        // picks the branch like any other.
        val response = CampendiumApi.apiCall { apiService.addFavorite(currentUser.id, listOf(campgroundId)) } ?: FavoriteResponse()

        if (response.success) {
            val database = databaseDeferred.await()
            database.favoriteDao().insertFavorites(listOf(Favorite(currentUser.id, campgroundId)))
        } else {
            // Failures surface as an exception with the errors joined by ", ", which the caller
            // must handle.
            throw Exception(response.errors.joinToString())
        }
    }

    fun getCurrentUser(): User? {
        // This reads userFlow's replay cache. An empty cache gives null, and the add, remove and
        // search calls then do nothing.
        return sessionProvider.getComponent().userFlow.replayCache.firstOrNull()
    }

    fun refreshFavorites(user: User?) {
        if (user == null) return

        val now = System.currentTimeMillis()
        // Skip the refresh if the last one was less than an hour ago
        if (now - user.localData.lastFavoritesRefresh < 3600 * 1000) return

        // The stamp is set before launching, so a second call right away (onStart plus a user
        // change) does not start another fetch.
        user.localData.lastFavoritesRefresh = now

        CoroutineScope(Dispatchers.Default).launch {
            log('i', "Refreshing favorites from API")

            // runCatching turns thrown errors into a failure result. The call asks for up to 9999
            // favorites in one request, using the same (user, offset, limit) order as
            // searchFavorites.
            val result = runCatching { CampendiumApi.apiCall { apiService.getFavorites(user.id, 1, 9999) } }

            result.getOrNull()?.let { response ->
                response.favorites.map { it.id }.let { ids ->
                    val database = databaseDeferred.await()
                    // The full id list is handed to replaceFavorites. searchFavorites, by
                    // contrast, only inserts one page.
                    database.favoriteDao().replaceFavorites(user.id, ids)
                }
            }

            // A null response is not a failure: it skips the write but keeps the new stamp.
            if (result.isFailure) {
                // A zero stamp makes the next call fetch again instead of waiting an hour.
                user.localData.lastFavoritesRefresh = 0
            }

            // This runs on both success and failure, so the updated sync time is saved either way.
            // It goes on the row as stored now (not the copy taken at the start), and not after a log-out.
            sessionProvider.getComponent().run {
                whileLoggedIn(user.id) { stored ->
                    stored.localData.lastFavoritesRefresh = user.localData.lastFavoritesRefresh
                    persistUser(stored, false)
                }
            }
        }
    }

    suspend fun removeFavorite(campgroundId: Long) {
        val currentUser = getCurrentUser() ?: return

        val response = CampendiumApi.apiCall { apiService.removeFavorite(currentUser.id, listOf(campgroundId)) } ?: FavoriteResponse()

        if (response.success) {
            val database = databaseDeferred.await()
            database.favoriteDao().deleteFavorite(currentUser.id, campgroundId)
        } else {
            throw Exception(response.errors.joinToString())
        }
    }

    /**
     * Fetch favorites over the network matching passed query parameters and update any relevant local storage of the results of that query.
     *
     * @param limit The max number of results for that page
     * @param offset The result offset (page) of the overall query
     * @return the response containing new results and metadata
     */
    suspend fun searchFavorites(limit: Int, offset: Int): FavoritesResponse {
        val currentUser = getCurrentUser() ?: return FavoritesResponse(listOf(), Metadata(0))

        val favoritesResponse: FavoritesResponse = CampendiumApi.apiCall { apiService.getFavorites(currentUser.id, offset, limit) } ?: FavoritesResponse(ArrayList(), Metadata(0))

        // Rows are only added, never removed, so favorites deleted elsewhere stay until a full
        // refresh.
        if (favoritesResponse.meta.totalCount > 0) {
            val database = databaseDeferred.await()
            favoritesResponse.favorites.map {
                Favorite(currentUser.id, it.id)
            }.let {
                database.favoriteDao().insertFavorites(it)
            }
        }

        return favoritesResponse
    }

// Lifecycle Functions ------------------------------------------------------------------

    override fun onStart(owner: LifecycleOwner) {
        // The one-hour check usually makes this a no-op on frequent starts.
        refreshFavorites(getCurrentUser())
    }
}
