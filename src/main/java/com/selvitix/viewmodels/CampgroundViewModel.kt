/*
 * Loads campground details by id and publishes them through the repository's shared state flow. It
 * also derives a sign-in roadblock signal from the results tab, the shown details and the
 * signed-in user. loadDetails posts Loading, Error or NotLoading to loadState and fetches on an
 * IO-backed scope. Only if the id is still the latest request does it publish the details, load
 * photos, record a recent view and send analytics. When offline it stores the id as pending, and a
 * connectivity observer started in init calls loadDetails again once the connection returns.
 * Favorite toggling is delegated to ToggleFavoriteAction with this view model.
 */
package com.selvitix.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.campground.BaseCampground
import app.selvitix.tasks.ToggleFavoriteAction
import app.campground.ResultsTab
import app.repository.UserRepository
import app.services.NetworkMonitor
import com.selvitix.android.R
import com.selvitix.database.CampDatabase
import com.selvitix.domain.CampgroundDetails
import com.selvitix.fragments.user.UserGatewayFragment
import com.selvitix.managers.AnalyticsManager
import com.selvitix.models.Photo
import com.selvitix.models.RecentCampground
import com.selvitix.repositories.CampgroundRepository
import com.selvitix.repositories.FavoritesRepository
import utils.ForwardingLiveData
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.PersistedLiveData
import com.selvitix.utils2.RoadblockEventsKey
import java.nio.channels.NotYetConnectedException
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CampgroundViewModel(val application: Application, val userRepository: UserRepository) : ViewModel() {

    private val campgroundRepository = CampgroundRepository.getInstance(application)
    val favoritesRepository = FavoritesRepository.getInstance(application)
    /**
     * Mirrors the repository's state flow as LiveData; loadDetails writes that flow, and roadblock
     * and the init observer read it through this.
     */
    val campgroundState = ForwardingLiveData(campgroundRepository.stateFlow)
    val subNavIndex = MutableLiveData<Int>()
    /**
     * Exposed read-only; loadDetails casts it back to MutableLiveData to post values.
     */
    val loadState: LiveData<LoadState> = MutableLiveData()

    val displayMode = MutableStateFlow(ResultsTab.SUMMARY)

    val roadblockEvents = PersistedLiveData<Int>(application, RoadblockEventsKey, 0)
    /**
     * A set, so reopening the same campground does not count again toward the roadblock threshold.
     */
    private val visitedIds = HashSet<Long>()
    /**
     * Emits UserGatewayFragment.Companion only when the detail tab is shown, details are present,
     * no user is signed in and more than three distinct ids were visited, e.g. on the fourth
     * different campground; otherwise null. visitedIds is read only when one of the combined flows
     * emits.
     */
    val roadblock = displayMode.combine(campgroundState.asFlow()) { tab, state ->
        if (tab == ResultsTab.DETAIL)
            state
        else
            null
    }.distinctUntilChanged().combine(userRepository.userFlow) { state, user ->
        if (user == null && state != null && visitedIds.size > 3)
            UserGatewayFragment.Companion
        else
            null
    }.distinctUntilChanged().onEach {
        Logger2.log('d', "Emitting roadblock value of $it")
    }.asLiveData()

    /**
     * Records the visit and the latest requested id before any check, so a later call supersedes
     * an earlier in-flight one; photos, when non-null, seeds the new details' photo LiveData with
     * its current value.
     */
    fun loadDetails(id: Long, photos: MutableLiveData<PagingData<Photo>>?) {
        visitedIds.add(id)
        requestedId = id
        val state = loadState as MutableLiveData<LoadState>
        // Offline: keep the id for the connectivity retry and report NotYetConnectedException
        // instead of starting a fetch.
        if (!connected.value) {
            pendingPlaceId = id
            state.postValue(LoadState.Error(NotYetConnectedException()))
            return
        }
        else {
            pendingPlaceId = null
            state.postValue(LoadState.Loading)
        }
        scope.launch {
            val campground: CampgroundDetails
            try {
                campground = campgroundRepository.getCampgroundDetails(id)
                    ?: throw Exception(application.getString(R.string.cant_load_location))
                if (photos != null)
                    (campground.getOrCreatePhotos() as MutableLiveData<PagingData<Photo>>).postValue(photos.value)
                // Success is posted before the stale-request check below, so loadState reports
                // NotLoading even for a response that is then dropped.
                state.postValue(LoadState.NotLoading(true))
            } catch (e: Exception) {
                state.postValue(LoadState.Error(e))
                return@launch
            }
            // pseudo abort mechanism
            if (id == requestedId) {
                campgroundRepository.stateFlow.value = campground

                campground.loadPhotos(application, viewModelScope, false)

                // Record that the campground was viewed
                database.await().recentCampgroundDao().also {
                    it.insert(
                        RecentCampground(
                            userRepository.userFlow.replayCache.firstOrNull()?.id ?: 0L,
                            campground.id,
                            campground.name,
                            campground.slug,
                            ZonedDateTime.now(ZoneId.of("UTC")),
                            campground.availability
                        )
                    )
                }

                // Report the view together with the screen it was opened from
                trackingContext?.let { contextRes ->
                    val properties = campground.getAnalyticsProperties()
                    properties[R.string.track_property_context] = AnalyticsManager.app.getString(contextRes)
                    AnalyticsManager.trackEvent(R.string.track_event_place_viewed, properties)
                }
            }
        }
    }


    /**
     * Uses viewModelScope's job, so work is cancelled with the view model, but runs on the IO
     * dispatcher.
     */
    private val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)
    private val database = scope.async { CampDatabase.getInstance(application) }
    private var pendingPlaceId: Long? = null
    /**
     * Written on the caller's thread and read in the IO coroutine after the fetch.
     */
    @Volatile
    private var requestedId: Long? = null

    private val connected = NetworkMonitor.getConnectivity(application)
    init {
        // Retry a load that failed while offline once the connection comes back
        connected.onEach {
            // Retries only while the pending id equals the shown campground's id; any other
            // pending id is cleared. Two nulls also match, but then nothing is reloaded.
            if (pendingPlaceId == campgroundState.value?.id) {
                if (it) {
                    if (pendingPlaceId != null)
                        // Passes null photos, so a retry does not seed photo data.
                        loadDetails(pendingPlaceId!!, null)
                }
            }
            else
                pendingPlaceId = null

        }.launchIn(viewModelScope)

    }

    /**
     * String resource id naming where the details were opened from; while null, no place-viewed
     * event is sent.
     */
    var trackingContext: Int? = null

    suspend fun toggleFavorite(campground: BaseCampground) = ToggleFavoriteAction(campground, this).run()

}
