/*
 * Keeps Mapbox point annotations for campgrounds in step with a paging differ, the selected
 * campground and the favorites list. Work that touches the shared annotation list goes through
 * launch, which runs it one piece at a time under a mutex, on a Default-dispatched scope tied to
 * the fragment's view lifecycle. Each load-state event from the differ is stored, and
 * updateMarkers hands its source states to LoadStateMarkers. addToMap builds each marker with a
 * sort key that falls by one per added marker.
 */
package app.map

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.campground.BaseCampground
import app.campground.MarkerIconFactory
import app.encoding.ByteBufferEncoder
import com.selvitix.utils2.Logger2
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates
import com.selvitix.fragments.search.CameraZoomCoroutine
import com.selvitix.fragments.search.SearchMapFragment
import com.selvitix.repositories.FavoritesRepository
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.SearchViewModel
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.Job

class MapAdapter(val mapFragment: SearchMapFragment) {

    /**
     * Decreases with every added annotation, so annotations added earlier get a higher symbol sort key.
     */
    private var symbolSortKey = 0.0

    /** The scheduled removal of old markers (LoadStateMarkers.OldMarkerRemover). */
    var dataJob: Job? = null
    /** Redraws markers on each page update; set by SearchMapFragment. */
    var updateJob: Job? = null
    /** The load states that LoadStateMarkers last acted on. */
    var pendingJob: LoadStates? = null
    /**
     * Null until the differ reports its first load state, so updateMarkers does nothing before
     * then.
     */
    private var loadStates: CombinedLoadStates? = null

    /**
     * Set on the first emission of favoriteIdsLive and never reset here.
     */
    var favoritesLoaded = false

    val annotations: ArrayList<PointAnnotation> = ArrayList(25)
    val pendingAnnotations: ArrayList<PointAnnotation> = ArrayList(25)
    /**
     * Guards annotations. It is not reentrant, so an action run through launch must not call
     * isViewportEmpty, or it waits forever.
     */
    val mutex = Mutex()
    /**
     * Diffs on Default and delivers results on Main, passing list updates to ByteBufferEncoder.
     */
    val differ = AsyncPagingDataDiffer(
        SearchViewModel.SearchUiState.DiffCallback(),
        ByteBufferEncoder(),
        Dispatchers.Main,
        Dispatchers.Default
    )

    val campgroundViewModel: CampgroundViewModel by mapFragment.activityViewModels()

    private val iconFactory = MarkerIconFactory.getInstance(mapFragment.requireContext())

    /**
     * Shares the view lifecycle's Job, so every launched action is cancelled when the fragment's
     * view is destroyed. The fragment must have a view when this adapter is built, or
     * viewLifecycleOwner throws.
     */
    private val coroutineScope = CoroutineScope(
        mapFragment.viewLifecycleOwner.lifecycleScope.coroutineContext.plus(Dispatchers.Default)
    )

    init {
        val viewModel: SearchViewModel by mapFragment.activityViewModels()

        campgroundViewModel.campgroundState.observe(mapFragment.viewLifecycleOwner) { campground: BaseCampground? ->
            launch { MarkerSelector(this, campground).run() }
        }

        viewModel.favoriteIdsLive.observe(mapFragment.viewLifecycleOwner) {
            favoritesLoaded = true
        }

        FavoritesRepository.getInstance(mapFragment.requireContext()).favoritesFlow.asLiveData().observe(mapFragment.viewLifecycleOwner) { list ->
            // Brings the favorite flag of every annotation in line with the favorites list and refreshes its icon
            launch {
                annotations.forEachIndexed { index, annotation ->
                    annotation.getData()?.let { data ->
                        BaseCampground.fromJsonElement(data)?.let { campground ->
                            if (list == null || campground.isFavorite != list.contains(campground.id)) {
                                campground.isFavorite = !campground.isFavorite
                                // setIcon may hand back a new annotation. The updated JSON is
                                // written onto it so later reads see the new flag.
                                val updated = mapFragment.setIcon(campground, annotation) ?: annotation
                                updated.setData(campground.toJsonElement())
                                annotations[index] = updated
                            }
                        }
                    }
                }
            }
        }
        // Each load-state change places the markers and, once a search has loaded, fits the camera.
        differ.addLoadStateListener { states ->
            loadStates = states
            updateMarkers()
            CameraZoomCoroutine(states, mapFragment).run()
        }
    }

    suspend fun clearMarkers() = DataSubmitter(this).run()

    fun updateMarkers() {
        loadStates?.let { states -> launch { LoadStateMarkers(this, states.source).run() } }
    }

    /**
     * Returns true for an empty list. The lock is released in finally because the first annotation
     * inside the bounds returns early.
     */
    suspend fun isViewportEmpty(bounds: CoordinateBounds): Boolean {
        Logger2.log('d', "isViewportEmpty, bounds = $bounds")

        mutex.lock()
        try {
            annotations.forEach {
                if (bounds.contains(it.point, false)) {
                    return false
                }
            }
            return true
        } finally {
            mutex.unlock()
        }
    }

    suspend fun addToMap(
        campground: BaseCampground,
        highlight: Boolean
    ): PointAnnotation? {
        // Without an icon nothing is added and the sort key stays unchanged.
        val icon = iconFactory.getMarkerIcon(campground, highlight) ?: return null

        val options = PointAnnotationOptions()
            .withPoint(Point.fromLngLat(campground.longitude, campground.latitude))
            .withData(campground.toJsonElement())
            .withIconImage(icon)
            .withSymbolSortKey(symbolSortKey).also {
                // The first marker gets 0.0 and the next gets -1.0. The key drops even if
                // addMarker then returns null.
                symbolSortKey -= 1
            }

        return mapFragment.addMarker(options)?.apply {
            isSelected = highlight
        }
    }

    /**
     * Only IndexOutOfBoundsException is caught and logged. Other exceptions reach the scope after
     * the mutex is released.
     */
    fun launch(action: suspend () -> Unit) {
        coroutineScope.launch {
            mutex.lock()
            try {
                action()
            } catch (e: IndexOutOfBoundsException) {
                Logger2.log('w', "position out of bounds for pagingDiffer")
            } finally {
                mutex.unlock()
            }
        }
    }
}
