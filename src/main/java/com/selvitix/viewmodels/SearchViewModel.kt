/*
 * Holds the search screen's state and runs searches. search() builds a fresh Pager for each query
 * over ResultsPagingSource, wraps its flow in SearchResultsFlow to add separators, caches it in
 * the search job's scope and writes each PagingData into searchResults. A nearby query without a
 * center is parked in pendingSearchQuery and rerun once the location flow holds a location. When
 * the first page of a search loads, onSearchLoaded fills resultCount and searchBounds, records the
 * recent search and tracks it. Filters and sort order are read once per search, so changing them
 * takes effect only on the next search() call, which toggleFilter can trigger.
 */
package com.selvitix.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import androidx.recyclerview.widget.DiffUtil
import app.campground.SearchQuery
import app.campground.SortOrder
import app.campground.SuggestionGroup
import app.paging.ItemPagingSource
import app.repository.UserRepository
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.selvitix.database.CampDatabase
import com.selvitix.domain.ApiFilter
import com.selvitix.domain.CampgroundCategory
import com.selvitix.domain.CampgroundSummary
import com.selvitix.managers.AnalyticsManager
import com.selvitix.repositories.CampgroundRepository
import com.selvitix.repositories.FavoritesRepository
import com.selvitix.repositories.LocationRepository
import com.selvitix.utils2.UiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The search screen's state: the query, filters and sort order, the paged results, the suggestions
 * and the view mode ("map" or "list").
 */
class SearchViewModel(
    val application: Application,
    userRepository: UserRepository,
    private val locationRepository: LocationRepository,
) : ViewModel() {

    val scope = viewModelScope
    val repository = CampgroundRepository.getInstance(application)
    /**
     * Shared eagerly with a null start, so currentUser.value is null until the user flow first
     * emits; onSearchLoaded passes whatever it holds at that moment.
     */
    val currentUser = userRepository.userFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val favoriteIdsLive by lazy { FavoritesRepository.getInstance(application).favoritesFlow.asLiveData() }

    /** "map" or "list". */
    val filterState = MutableLiveData("map")
    val searchQuery = MutableLiveData<SearchQuery?>(null)
    val filters = MutableLiveData<Set<ApiFilter>>(emptySet())
    /**
     * Recomputed on every filters change and keeps only the CampgroundCategory entries, for
     * example {category A, some other filter} gives {category A}.
     */
    val selectedCategories = filters.map { it.filterIsInstance<CampgroundCategory>().toSet() }
    val sortOrder = MutableLiveData<SortOrder?>(null)
    val searchResults = MutableLiveData(noResults)
    /** Total results of the last search, once its first page has loaded. */
    val resultCount = MutableLiveData<Int?>(null)
    val searchState = MutableLiveData<UiState<List<SuggestionGroup>>>(UiState.Idle(null))
    var autocompleteJob: Job? = null
    private var searchJob: Job? = null

    var isTrackingCamera = true
    var zoomToBoundsPending = false
    /**
     * Stays null until a first page with at least one campground loads, and becomes null again
     * after a first page with no campgrounds.
     */
    var searchBounds: CoordinateBounds? = null

    /** A nearby search that waits for the device location. */
    var pendingSearchQuery: SearchQuery? = null
        set(value) {
            // Every assignment, null included, retries the pending search; with null the cast in
            // runPendingSearch fails and it returns at once.
            field = value
            runPendingSearch()
        }

    init {
        // Each new location value retries a parked nearby query, so a query made before the
        // location was known runs as soon as one arrives.
        locationRepository.location.onEach { runPendingSearch() }.launchIn(viewModelScope)
    }

    private fun runPendingSearch() {
        // Only a NearbyQuery ever waits; any other type left here is ignored.
        val query = pendingSearchQuery as? SearchQuery.NearbyQuery ?: return
        // Without a known location the query stays parked for the next location emission.
        val location = locationRepository.location.value.valueOrNull() ?: return
        // Cleared before searching so later location updates do not run the same query again; this
        // assignment re-enters runPendingSearch, which then returns at the cast.
        pendingSearchQuery = null
        // Rebuilds the query at the device position, keeping the radius and selected place of the
        // parked one, and clears old results.
        search(SearchQuery.NearbyQuery(application, Point.fromLngLat(location.longitude, location.latitude), query.radiusKm)
            .also { it.selectedPlace = query.selectedPlace }, true)
    }

    fun search(query: SearchQuery, clearResults: Boolean) {
        // The setter tries the parked query at once against the current location value, so it
        // waits only if no location is known yet.
        if (query is SearchQuery.NearbyQuery && query.center == null) {
            pendingSearchQuery = query
            return
        }
        // A query that can run now replaces any nearby query still waiting for a location.
        pendingSearchQuery = null
        searchQuery.value = query
        if (clearResults) searchResults.value = noResults
        // True for every query type except MapAreaQuery.
        zoomToBoundsPending = query !is SearchQuery.MapAreaQuery
        // Sort and filters are snapshotted here; the paging source keeps these values for the life
        // of this search.
        val sort = sortOrder.value
        val filters = filters.value ?: emptySet()
        // Cancelling the old job stops its pager from writing stale pages into searchResults after
        // the new search starts.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Items are mapped to CampgroundItem, separators are added, and cachedIn(this) ties
            // the cache to this job, so cancelling the job ends it.
            SearchResultsFlow(
                Pager(ItemPagingSource.defaultConfig) { ResultsPagingSource(query, sort, filters) }.flow
                    .map { data -> data.map<CampgroundSummary, SearchUiState> { SearchUiState.CampgroundItem(it) } }
            ).cachedIn(this).onEach { searchResults.value = it }.launchIn(this)
        }
    }

    /**
     * Keeps filters and sort order; reset() clears those as well.
     */
    fun clearSearch() {
        searchJob?.cancel()
        pendingSearchQuery = null
        searchQuery.value = null
        resultCount.value = null
        searchResults.value = noResults
    }

    fun reset() {
        clearSearch()
        filters.value = emptySet()
        sortOrder.value = null
    }

    /** The map was moved: searches the visible area, keeping the chosen category. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun onMapViewChanged(bounds: CoordinateBounds, zoom: Double) {
        // Keeps the current results on screen while the area loads and carries the selected place
        // over into the new query.
        search(SearchQuery.MapAreaQuery(bounds).also { it.selectedPlace = searchQuery.value?.selectedPlace }, false)
    }

    /** Adds or removes one filter and, if [search], runs the current query again. */
    fun toggleFilter(filter: ApiFilter, on: Boolean, search: Boolean) {
        // Set semantics: adding a filter already present or removing one that is absent leaves the
        // set unchanged, but the value is still reassigned and observers are notified.
        filters.value = (filters.value ?: emptySet()).let { if (on) it + filter else it - filter }
        // Nothing runs when no query has been made yet.
        if (search) searchQuery.value?.let { search(it, true) }
    }

    /** Called when the first page of a search has loaded: counts, bounds, recents and analytics. */
    private suspend fun onSearchLoaded(query: SearchQuery, total: Int, campgrounds: List<CampgroundSummary>, filters: Set<ApiFilter>, sort: SortOrder?) {
        // postValue can be called from any thread.
        resultCount.postValue(total)
        // The first campground gives a one-point box and each later one extends it; three
        // campgrounds give a singleton extended twice, and an empty list gives null.
        searchBounds = campgrounds.fold(null as CoordinateBounds?) { bounds, c -> bounds?.extend(c.point) ?: CoordinateBounds.singleton(c.point) }
        CampDatabase.getInstance(application).recentSearchDao().syncWithServer(application, query, total, currentUser.value, filters)
        AnalyticsManager.trackSearch(query, total, filters, sort)
    }

    private inner class ResultsPagingSource(
        private val query: SearchQuery,
        private val sort: SortOrder?,
        private val filters: Set<ApiFilter>,
    ) : ItemPagingSource<CampgroundSummary>() {
        /**
         * Null until the first response arrives; pageKey returns this value.
         */
        private var total: Int? = null
        override val pageKey: Int?
            get() = total

        // A chosen category (from a category suggestion) narrows the search like a category filter.
        override suspend fun loadItems(page: Int): List<CampgroundSummary> =
            repository.searchCampgrounds(query, sort, filters + listOfNotNull(query.selectedPlace), page, itemsPerPage).let { response ->
                total = response.totalResults
                // Only the first page reports, so loading later pages does not record the search
                // again.
                if (page == initialPage) onSearchLoaded(query, response.totalResults, response.campgrounds, filters, sort)
                response.campgrounds
            }
    }

    companion object {
        /**
         * The one empty result; the map clears its markers when it gets this one. It carries idle
         * load states, so the results' load-state listener hears of it after a finished search and
         * drops a selection that is no longer in the results.
         */
        val noResults = PagingData.empty<SearchUiState>(LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false)))
    }

    sealed class SearchUiState {
        /**
         * Used as the separator that SearchResultsCollector inserts after items.
         */
        data object Loaded : SearchUiState()

        data class CampgroundItem(val campground: CampgroundSummary) : SearchUiState()

        class DiffCallback : DiffUtil.ItemCallback<SearchUiState>() {
            /**
             * Two campground items are the same item when their ids match, even if other fields
             * changed; the single Loaded object equals only itself.
             */
            override fun areItemsTheSame(oldItem: SearchUiState, newItem: SearchUiState) =
                if (oldItem is CampgroundItem && newItem is CampgroundItem) oldItem.campground.id == newItem.campground.id
                else oldItem == newItem

            /**
             * Data class equality, so a campground with the same id but changed fields counts as
             * changed content.
             */
            override fun areContentsTheSame(oldItem: SearchUiState, newItem: SearchUiState) = oldItem == newItem
        }
    }

    /**
     * Wraps a PagingData flow so that every emission passes through SearchResultsCollector before
     * reaching the collector.
     */
    class SearchResultsFlow(val flow: Flow<PagingData<SearchUiState>>) :
        Flow<PagingData<SearchUiState>> {
        override suspend fun collect(collector: FlowCollector<PagingData<SearchUiState>>) {
            flow.collect(SearchResultsCollector(collector))
        }

        internal class SearchResultsCollector<T>(private val collector: FlowCollector<PagingData<SearchUiState>>) :
            FlowCollector<T> {
            override suspend fun emit(searchResults: T) {
                // Adds a separator after each item
                val value =
                    (searchResults as PagingData<SearchUiState>).insertSeparators { before: SearchUiState?, _: SearchUiState? ->
                        if (before == null) null else SearchUiState.Loaded
                    }
                collector.emit(value)
            }
        }
    }
}
