/*
 * Keeps the signed-in user in a Room database and publishes it through userFlow. The login calls
 * run doPostLoginTasks, which records the id, stores the user with firstTime true, moves recents
 * to that user and identifies them in analytics. Each environment emitted starts observeFor, which
 * streams that environment's stored user into userFlow. Each emission sets ApiClient.token and
 * starts at most one API refresh per user id, saved only through whileLoggedIn. The database opens
 * asynchronously, so every access awaits it first.
 */
package app.repository

import android.app.Application
import app.services.BrazeUserCallback
import androidx.lifecycle.MutableLiveData
import androidx.room.withTransaction
import app.services.RemoteConfigManager
import com.braze.Braze
import com.selvitix.android.R
import com.selvitix.api.requests.LegacyLoginRequest
import com.selvitix.api.responses.UserResponse
import com.selvitix.api.responses.UsersResponse
import com.selvitix.database.CampDatabase
import com.selvitix.managers.AnalyticsManager
import com.selvitix.managers.TrackLoginAnalytics
import com.selvitix.models.User
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.settings
import com.segment.analytics.Analytics
import com.segment.analytics.Traits
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import network.auth.ApiClient
import network.auth.ApiClient.Environment
import network.auth.CampendiumApi
import network.auth.RoadpassLauncher
import java.util.UUID

class UserRepository(application: Application, roadpassApi: RoadpassLauncher) {

    companion object {
        /**
         * Generated once per process and shared by every instance through the companion, so
         * repeated code exchanges send the same device id until the app restarts.
         */
        private val deviceIdLazy = lazy { UUID.randomUUID().toString() }
    }

    internal val api = ApiClient.api
    val roadpassApi = roadpassApi
    val application = application

    internal val sessionStore = application.settings
    /**
     * A Deferred, so construction does not block on opening the database; migrateFromDataStore
     * runs in its own scope, so awaiting database does not wait for the migration to finish.
     */
    val database = CoroutineScope(Dispatchers.IO).async { CampDatabase.getInstance(application).apply { CoroutineScope(Dispatchers.IO).launch { migrateFromDataStore() } } }

    // ids of users already refreshed from the API or logged in during this session
    private val processedUserIds = HashSet<Long>(1)
    // User management
    val userFlow = MutableSharedFlow<User?>(1)

    /**
     * Replay of one seeded with false, so a new collector gets a value at once; tryEmit succeeds
     * because the replay slot accepts it without suspending.
     */
    val loggedInFlow = MutableSharedFlow<Boolean>(1).also { it.tryEmit(false) }

    /** Whether the upsell banner may show now; set once the banner's delay has passed. */
    val canShowBanner = MutableLiveData(false)
    /**
     * Holds the current environment's query so that a later environment can cancel it before
     * starting its own.
     */
    private var refreshJob: Job? = null

    init {
        userFlow.onEach { user ->

            val oldToken = ApiClient.token
            // Set before the refresh so the API call runs with this user's token; a null user
            // clears the token.
            ApiClient.token = user?.token

            refreshUserFromApi(user)
        }.launchIn(CoroutineScope(Dispatchers.IO))

        // Each environment selected, the first included, gets its own user query.
        ApiClient.environment.flow.onEach(this@UserRepository::observeFor).launchIn(CoroutineScope(Dispatchers.Default))
    }

    suspend fun exchangeRoadpassToken(code: String) {
        val response = CampendiumApi.apiCall {
            api.exchangeRoadpassCode(code, deviceIdLazy.value, roadpassApi.postLoginUri)
        }?.apply {
            doPostLoginTasks(this, R.string.track_context_roadpass)
        }
        response ?: return
    }

    suspend fun legacyLogIn(username: String, password: String) {
        val response = CampendiumApi.apiCall {
            api.legacySignIn(LegacyLoginRequest(LegacyLoginRequest.Credentials(username, password)))
        }?.apply {
            doPostLoginTasks(this, R.string.track_context_legacy)
        }
        response ?: return
    }

    private suspend fun doPostLoginTasks(response: UserResponse, context: Int) {
        // Marked before persisting, so when the stored user comes back through userFlow,
        // refreshUserFromApi skips the API call it would otherwise make right after login.
        synchronized(processedUserIds) { processedUserIds.add(response.user.id) }
        persistUser(response.user, true)

        // move the recents over to the logged-in user
        val db = database.await()
        // A failure here is only logged, so login still completes without the recents moved.
        runCatching {
            db.recentSearchDao().updateUserId(response.user.id)
            db.recentCampgroundDao().updateUserId(response.user.id)
        }.onFailure {
            Logger2.log('w', "Recents migration failed", null, it)
        }

        // Identify user in Analytics
        val user = response.user

        val identifier = user.id.toString()
        val analytics = Analytics.with(AnalyticsManager.app)

        val roadpassId = user.roadpassId
        // Users without a RoadPass id are identified by their Selvitix id with traits; RoadPass
        // users by their RoadPass id.
        if (roadpassId.isNullOrBlank()) {
            val traits = Traits(4)
                .putUsername(user.userName)
                .putEmail(user.email)
            traits.put(
                AnalyticsManager.app.getString(R.string.track_trait_camp_user_id),
                user.id
            )
            traits.put(
                AnalyticsManager.app.getString(R.string.track_trait_is_legacy_user),
                true
            )
            analytics.identify(identifier, traits, null)
        } else {
            // RoadPass user
            analytics.identify(user.roadpassId)

            // Launched without being awaited, so login tracking runs in the background and its
            // errors do not reach the caller.
            CoroutineScope(Dispatchers.Default).launch {
                TrackLoginAnalytics(analytics, identifier)
            }
        }

        AnalyticsManager.Tracker.trackEvent(
            R.string.track_event_user_login,
            mapOf(
                R.string.track_property_context to AnalyticsManager.app
                    .getString(context)
            )
        )
    }

    fun observeFor(environment: Environment) {
        refreshJob?.cancel()

        // The database is awaited inside the job, so an environment emitted before the database
        // opens still queues its query.
        refreshJob = CoroutineScope(Dispatchers.Default).launch {
            database.await().apply {
                // distinctUntilChanged drops identical rows that Room re-emits when the table
                // changes, so an unchanged user does not re-set the token.
                userDao().observeUser(environment).distinctUntilChanged().collect { userFlow.emit(it) }
            }
        }
    }

    private suspend fun refreshUserFromApi(user: User?) {
        user ?: return
        // Checking and adding under one lock lets only one of two concurrent emissions for the
        // same id refresh; the id stays recorded even if the call fails, so there is no retry in
        // this session.
        synchronized(processedUserIds) {
            if (processedUserIds.contains(user.id))
                return
            else
                processedUserIds.add(user.id)
        }

        try {
            // Null when the call returns nothing or the list is empty; then nothing is saved.
            val freshUser = CampendiumApi.apiCall<UsersResponse> { api.userRefresh(user.id) }
                ?.users
                ?.firstOrNull()

            // The stored row passed in is unused; freshUser is persisted with firstTime true,
            // which copies localData from the stored row, so the environment is set again and
            // Braze is called again.
            whileLoggedIn(user.id) {
                freshUser?.apply {
                    persistUser(this, true)
                }
            }
        } catch (t: Throwable) {
            Logger2.log('e', "Error refreshing user data from API", null, t)
        }
    }

    /**
     * Runs [save] with the user's row as stored now, in one transaction, unless the user has logged
     * out meanwhile: a save that was under way when the user logged out does not sign them back in.
     */
    internal suspend fun whileLoggedIn(userId: Long, save: suspend (User) -> Unit) {
        val db = database.await()
        db.withTransaction {
            db.userDao().getUserById(userId)?.takeIf { it.localData.environmentLoggedInto != null }?.let { save(it) }
        }
    }

    internal suspend fun persistUser(user: User, firstTime: Boolean) {
        Logger2.log('d', "persistUser: ${user.userName}")
        val userDao = database.await().userDao()

        if (firstTime)
            // Copies the stored local data onto the incoming user, so a login or refresh keeps
            // values such as recents-related flags that the API response lacks.
            userDao.getUserById(user.id)?.let { user.localData = it.localData }

        if (firstTime) {
            val environment = ApiClient.environment.value
            // Marks the row as logged in to the current environment; whileLoggedIn checks this
            // field before saving.
            user.localData.environmentLoggedInto = environment
            ApiClient.token = user.token

            // The remote config picks the Braze external id: the Selvitix id when the value is
            // "selvitix_id", otherwise the RoadPass id, and Braze is skipped when that is blank.
            if (RemoteConfigManager.brazeExternalUserIdFlow.value == "selvitix_id") {
                val braze = Braze.getInstance(application)
                braze.getCurrentUser(
                    BrazeUserCallback(
                        user.id.toString(),
                        braze,
                        user.email
                    )
                )
            } else {
                val roadpassId = user.roadpassId
                if (!roadpassId.isNullOrBlank()) {
                    val braze = Braze.getInstance(application)
                    braze.getCurrentUser(
                        BrazeUserCallback(
                            roadpassId,
                            braze,
                            user.email
                        )
                    )
                }
            }
        }

        userDao.insertUser(user)
    }

    suspend fun verifyPurchase(productId: String, purchaseToken: String?) {
        Logger2.log('i', "verifyPurchase: $purchaseToken")
        val user =
            userFlow.replayCache.firstOrNull() ?: throw IllegalArgumentException("User not logged in")

        // If the call yields null the user is left unchanged and no error is raised.
        CampendiumApi.apiCall { api.verifyPlayStoreReceipt(user.id, productId, purchaseToken) }
            ?: return

        // firstTime false keeps localData as carried by the cached user and skips the token and
        // Braze steps.
        persistUser(User.asSubscriber(user), false)
    }
}
