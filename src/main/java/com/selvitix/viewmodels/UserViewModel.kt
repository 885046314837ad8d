/*
 * Holds sign-in state and starts the account flows. userState mirrors the repository's user flow
 * as Idle, and the sign-in launcher's code flow switches it to Loading and, if the token exchange
 * throws, to Failed. startRoadpassAuth registers the receiver that yields that code before opening
 * the authorization page, and startRegistration opens registration with a magic-link URL built
 * from the current environment host. currentUser exposes the stored user, and updateLocalData
 * edits that user and persists it. Network and login work runs on an IO scope tied to
 * viewModelScope, so values are posted rather than set.
 */
package com.selvitix.viewmodels

import android.app.Activity
import android.app.Application
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import android.util.Patterns
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.selvitix.android.R
import com.selvitix.managers.AnalyticsManager
import com.selvitix.models.User
import com.selvitix.utils2.UiState
import com.selvitix.utils2.PersistedLiveData
import androidx.datastore.preferences.core.stringPreferencesKey
import app.repository.UserRepository
import app.selvitix.tasks.LegacyLogInCoroutine
import network.auth.ApiClient
import network.auth.RoadpassLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class UserViewModel(private val application: Application,
                    val repository: UserRepository,
                    private val roadpassApi: RoadpassLauncher) : ViewModel() {

    /**
     * Starts as Idle with no user and is then driven by the user flow and by the code-exchange
     * handler in init.
     */
    val userState: MutableLiveData<UiState<User>> = MutableLiveData<UiState<User>>(UiState.Idle(null))

    /**
     * Live User object that is updated after successful login, and when changes are made.
     */
    val currentUser: LiveData<User?>

    private val scope: CoroutineScope

    /** The chosen backend environment, kept in the settings store. */
    val environmentStore = PersistedLiveData(application, stringPreferencesKey("environment"), ApiClient.Environment.PROD.name)

    init {
        val userFlow = repository.userFlow
        // Collected on the main dispatcher within viewModelScope, so value is null until the flow
        // emits.
        currentUser = userFlow.asLiveData(viewModelScope.coroutineContext + Dispatchers.Main)
        scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)
        // Every user change resets the state to Idle with that user, which also ends a Loading
        // state after a successful exchange.
        userFlow.onEach { user ->
            userState.postValue(UiState.Idle(user))
        }.launchIn(viewModelScope)


        roadpassApi.codeFlow.onEach { code ->
            if(code == null) {
                // A null code is skipped.
                return@onEach
            }

            userState.postValue(UiState.Loading(null, null))
            try {
                repository.exchangeRoadpassToken(code)

            } catch (e: CancellationException) {
                throw e
            } catch(err: Throwable) {
                // Any other error leaves userState as Failed with that error.
                userState.postValue(UiState.Failed(err))
            }
        }.launchIn(scope)
    }

    //
    // Authentication
    //

    fun validateInput(
        email: CharSequence?,
        password: CharSequence?
    ) {

        // Collects every problem instead of stopping at the first one, so one exception reports
        // them all.
        val error = ArrayList<String>()
        if(email.isNullOrBlank()) {
            error.add(application.getString(R.string.email_required))
        } else {
            if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                error.add(application.getString(R.string.email_invalid))
            }
        }

        // A null password counts as length 0; for example, a blank email and a 5-character
        // password give the email-required and too-short messages joined by a space.
        if((password?.length ?: 0) < 8) {
            error.add(application.getString(R.string.password_too_short))
        }

        if(error.isNotEmpty()) {
            // The caller gets the joined messages as the exception message; valid input returns
            // normally.
            throw IllegalArgumentException(error.joinToString(" "))
        }
    }

    //==============================================================================================
    // Public API
    //==============================================================================================

    fun legacyLogIn(email: CharSequence, password: CharSequence) {
        // Runs on the IO scope.
        scope.launch { LegacyLogInCoroutine(this@UserViewModel, email, password).run() }
    }

    /**
     * Redirects user to a page at the given path, passing the current user's token along.
     */
    fun launchAuthRedirect(activity: Activity?, path: String) {
        // The token is null when no user is signed in, and that null is passed in the map as it
        // is.
        val userToken = currentUser.value?.token
        ApiClient.openPath(
            activity, R.string.path_auth_redirect,
            mapOf(
                "token" to userToken,
                "redirect_uri" to path
            )
        )
    }

    /**
     * Register the callback receiver for auth redirects and open the authorization page.
     */
    fun startRoadpassAuth(activity: Activity) {
        // Register broadcast receiver to listen for auth code.
        val intentFilter = IntentFilter()
        // The filter matches only the redirect URI with this scheme, host and exact path.
        roadpassApi.application.let { ctx ->
            intentFilter.addDataScheme(ctx.getString(R.string.scheme_selvitix))
            intentFilter.addDataAuthority(ctx.getString(R.string.host_selvitix), null)
            intentFilter.addDataPath(ctx.getString(R.string.path_roadpass_auth_redirect), PatternMatcher.PATTERN_LITERAL)

            // registered once however often the sign-in starts, so that one redirect gives one code
            runCatching { ctx.unregisterReceiver(roadpassApi.callbackReceiver) }
            // RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver.
            ContextCompat.registerReceiver(
                ctx,
                roadpassApi.callbackReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // The receiver is registered before the page opens, so it is already listening when the
        // redirect comes back.
        roadpassApi.launchLogin(
            activity,
            roadpassApi.application.getString(R.string.path_roadpass_authorize),
            emptyMap()
        )
    }

    /**
     * Redirect to registration page.
     */
    fun startRegistration(activity: FragmentActivity?, propertyPath: Int) {
        // The host is null if no environment value is set yet.
        val magicPath = Uri.Builder()
            .scheme("https")
            .authority(ApiClient.environment.value?.host())
            .path(roadpassApi.application.getString(R.string.path_roadpass_magic_link))
            .build()

        roadpassApi.launchLogin(
            activity,
            roadpassApi.application.getString(R.string.path_roadpass_register),
            mapOf("magic_link" to magicPath.toString())
        )

        // Tracks the sign-up start with the string resource given in propertyPath as its context.
        AnalyticsManager.trackEvent(R.string.track_event_account_signup_started,
            mapOf(R.string.track_property_context to AnalyticsManager.app.getString(propertyPath)))
    }

    /**
     * Update user's localData by executing an updater with the pertinent LocalData object,
     * then save the user.
     */
    fun updateLocalData(updater: User.LocalData.() -> Unit) {

        // Does nothing when no user is loaded.
        val liveUser = currentUser.value ?: return

        viewModelScope.launch {
            // Mutates the current user's localData in place before persisting it.
            updater(liveUser.localData)
            repository.persistUser(liveUser, false)
        }
    }
}
