/*
 * Shows search results as Mapbox point annotations, keeps a user puck at the device location, and
 * turns camera gestures into searches over the visible area. onViewCreated builds the MapView from
 * MapViewModel's saved camera, or from a wide default view plus a nearby search, then registers
 * frame, style and move listeners and wires LiveData. Results pass through MapAdapter's paging
 * differ, which redraws markers on each page update. Every marker insertion in addMarker waits for
 * cameraSettled, which becomes true at the first fully rendered frame. A finished pan is
 * debounced, then emitCameraChange stores the camera in MapViewModel and asks SearchViewModel to
 * search its bounds.
 */
package com.selvitix.fragments.search

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.get
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.campground.BaseCampground
import app.campground.MarkerIconFactory
import app.campground.SearchQuery
import com.selvitix.android.R
import app.binding.MapFragmentBinding
import com.selvitix.domain.CampgroundSummary
import com.selvitix.domain.CellCarrier
import com.selvitix.domain.MapLayer
import com.selvitix.domain.PublicLandLayer
import com.selvitix.managers.AnalyticsManager
import com.selvitix.repositories.LocationRepository
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.MapViewModel
import com.selvitix.viewmodels.SearchViewModel
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.observable.model.RenderMode
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.delegates.listeners.OnRenderFrameFinishedListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.removeOnMoveListener
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.maps.toCameraOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.selvitix.utils2.Logger2
import app.map.MapAdapter
import app.screens.RemoveAllCampgroundMarkersCoroutine
import app.screens.RemoveMarkerCoroutine
import app.screens.ScreenObserver
import app.screens.MapObserver
import app.campground.ui.StateObserver
import app.map.ObserverCallback
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import androidx.paging.LoadState
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.coroutineScope
import app.screens.BaseSearchMapFragment
import app.screens.MapPaddingSnackbarCallback
import kotlin.math.min
import kotlin.math.pow

/**
 * Registers itself as the click listener for the annotation manager and for both map buttons.
 */
class SearchMapFragment : BaseSearchMapFragment(0), OnPointAnnotationClickListener,
	View.OnClickListener {
	/**
	 * Resolves through requireView(), so it throws when read before onViewCreated or after the
	 * view is destroyed.
	 */
	val binding by object :
		DelegatedViewBindingProperty<Fragment, MapFragmentBinding>(MapFragmentBinding::class.java) {
		override fun getView(thisRef: Fragment): View = thisRef.requireView()
	}
	/**
	 * All three view models are activity-scoped, so state such as the saved camera outlives this
	 * fragment's view.
	 */
	val searchViewModel: SearchViewModel by activityViewModels()
	val mapViewModel: MapViewModel by activityViewModels()
	val campgroundViewModel: CampgroundViewModel by activityViewModels()
	/**
	 * Set on annotation clicks; setIcon gives this annotation a fresh key from sortKeyCounter
	 * instead of its latitude.
	 */
	private var selectedAnnotation: PointAnnotation? = null
	lateinit var locationRepository: LocationRepository
	/**
	 * Debounce job for a finished pan; every onMoveEnd cancels it and starts a new one.
	 */
	private var moveEndJob: Job? = null
	/**
	 * Holds the empty-result watcher for the current PagingData and is cancelled when new results
	 * arrive.
	 */
	private var dataJob: Job? = null
	@JvmField var mapboxMap: MapboxMap? = null
	@JvmField var pointAnnotationManager: PointAnnotationManager? = null
	var markerAdapter: MapAdapter? = null
	private var userPuckAnnotation: PointAnnotation? = null
	/**
	 * False until the first full render frame; addMarker polls it, and locationObserver only flies
	 * the camera once it is true.
	 */
	private var cameraSettled = false
	var snackbar: Snackbar? = null
	/**
	 * Launches onMapViewChanged on the main dispatcher, inside the fragment's lifecycle scope
	 * rather than the view's.
	 */
	private val mapScope = CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.Main)
	private val userPuckBitmap by lazy {
		MarkerIconFactory.getInstance(requireContext()).drawableToBitmap(R.drawable.ic_user_puck)
	}
	private val markerHitRadius by lazy {
		// Half of a dimension read in pixels, so it is a radius.
		resources.getDimension(R.dimen.marker_hit_target) / 2.0
	}
	/**
	 * Set by setInsets and applied as padding to the camera that flyCamera builds.
	 */
	var mapPadding = EdgeInsets(0.0, 0.0, 0.0, 0.0)
	/** The refresh state that CameraZoomCoroutine last acted on. */
	var pendingUpdate: LoadState? = null
	/**
	 * Rises by one on each use. Subtracting it from a latitude (at most 90) always gives a key of
	 * -90 or less. For example, latitude 40 with counter 183 gives -143, which keeps such keys
	 * apart from plain latitude keys and from the fixed 90 and 91.
	 */
	private var sortKeyCounter = 180

	/**
	 * The MapView is the first child of mapArea, added in onViewCreated, so this is only valid
	 * after that point.
	 */
	private val mapView: MapView
		get() = binding.mapArea[0] as MapView

	override fun onAttach(context: Context) {
		super.onAttach(context)
		Logger2.log('v')
		// A new view builds a new MapView, so markers must again wait for its first full frame.
		cameraSettled = false
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		Logger2.log('v')

		// Saved camera options mean an earlier view existed, so its camera is reused and location
		// tracking is turned off. Otherwise a nearby search without a point is queued, and
		// location updates are observed so the camera can follow them. The map then opens on a
		// fixed wide view at zoom 2.
		val startingCameraOptions = mapViewModel.cameraOptions?.also {
			searchViewModel.isTrackingCamera = false
		} ?: run {
			searchViewModel.pendingSearchQuery = SearchQuery.NearbyQuery(requireContext(), null, 50.0f)
			locationPoints.observe(viewLifecycleOwner, locationObserver)
			CameraOptions.Builder()
				.center(Point.fromLngLat(-99.0, 40.0))
				.zoom(2.0)
				.build()
		}

		val mapInitOptions = MapInitOptions(requireContext(), cameraOptions = startingCameraOptions)
		// Hides the scale bar and puts a compass at the top-start corner that fades out when the
		// map faces north.
		val mapView = MapView(requireContext(), mapInitOptions).also {
			it.scalebar.enabled = false
			it.compass.position = Gravity.TOP or Gravity.START
			it.compass.fadeWhenFacingNorth = true
		}

		// Removed again in onDestroyView.
		mapboxMap = mapView.getMapboxMap().also { mapboxMap ->
			mapboxMap.addOnRenderFrameFinishedListener(renderFrameListener)
			mapboxMap.addOnStyleLoadedListener(styleLoadedListener)
			mapboxMap.addOnMoveListener(mapMoveListener)
		}

		binding.mapArea.addView(mapView)
		binding.locationButton.setOnClickListener(this)
		binding.directionsButton.setOnClickListener(this)

		markerAdapter = MapAdapter(this)

		// The three layer observers are detached before each style load, because
		// styleLoadedListener re-attaches mapStateObserver, and that observer in turn attaches
		// layersObserver once the new style is available.
		mapViewModel.styleId.observe(viewLifecycleOwner) { styleResId ->
			mapViewModel.selectedLayers.removeObserver(mapStateObserver)
			mapViewModel.selectedLayers.removeObserver(layersObserver)
			mapViewModel.smokeOverlay.removeObserver(selectionObserver)
			mapboxMap?.loadStyleUri(resources.getString(styleResId))
		}

		locationPoints.observe(viewLifecycleOwner, pagingObserver)
		searchViewModel.searchQuery.observe(viewLifecycleOwner, searchResultsObserver)

		// Each new PagingData is bound to the view lifecycle through the adapter's differ, and
		// both earlier jobs are cancelled first. The noResults sentinel, compared by identity,
		// clears all markers. Any other data redraws markers on every page update.
		searchViewModel.searchResults.observe(viewLifecycleOwner) { data ->
			dataJob?.cancel()
			dataJob = markerAdapter?.let { adapter ->
				val lifecycle = viewLifecycleOwner.lifecycle
				Logger2.log('v')
				val differ = adapter.differ
				differ.submitData(lifecycle, data)
				adapter.updateJob?.cancel()
				val pagesUpdated = differ.onPagesUpdatedFlow
				if (data === SearchViewModel.noResults) {
					Logger2.log('d', "submitData received empty PagingData")
					adapter.updateJob = null
					adapter.launch { adapter.clearMarkers() }
				} else {
					adapter.updateJob = pagesUpdated
						.onEach { adapter.updateMarkers() }
						.launchIn(lifecycle.coroutineScope)
				}
				// Zero items of a finished search (not the cleared list a new search starts with) shows the empty snackbar.
				pagesUpdated
					.onEach { if (differ.itemCount == 0 && data !== SearchViewModel.noResults) showEmptySnackbar() }
					.launchIn(viewLifecycleOwner.lifecycleScope)
			}
		}

		campgroundViewModel.campgroundState.observe(viewLifecycleOwner, campgroundSelectedObserver)
	}


	override fun onDestroyView() {
		mapboxMap?.also { mapboxMap ->
			mapboxMap.removeOnMoveListener(mapMoveListener)
			mapboxMap.removeOnRenderFrameFinishedListener(renderFrameListener)
			mapboxMap.removeOnStyleLoadedListener(styleLoadedListener)
		}

		// Dropping the manager makes addMarker create a fresh one on the next view.
		pointAnnotationManager = null
		userPuckAnnotation = null
		super.onDestroyView()
	}

	/**
	 * Returns true to consume every click. A tap on the puck places it again, animated, with a
	 * fresh key. A tap on a selected marker clears the campground state. A tap on any other marker
	 * parses its JSON data into a campground and publishes it, and only CampgroundSummary results
	 * are tracked.
	 */
	override fun onAnnotationClick(annotation: PointAnnotation): Boolean {
		if (annotation == userPuckAnnotation) {
			placeUserPuck(annotation.point, true)
		} else if (annotation.isSelected) {
			selectedAnnotation = annotation
			campgroundViewModel.campgroundState.value = null
		} else {
			selectedAnnotation = null
			val base = annotation.getData()?.let { BaseCampground.fromJsonElement(it) }
			campgroundViewModel.campgroundState.value = base

			if (base is CampgroundSummary) {
				val properties = base.getAnalyticsProperties()
				properties[R.string.track_property_context] =
					AnalyticsManager.app.getString(R.string.track_context_search_map)
				AnalyticsManager.trackEvent(R.string.track_event_place_selected, properties)
			}
		}

		return true
	}

	override fun onClick(view: View) {
		if (view == binding.locationButton) {
			val point = userPuckAnnotation?.point
			// With no fix yet, the point is null and the nearby search is made without one.
			searchViewModel.search(SearchQuery.NearbyQuery(requireContext(), point, 50.0f), true)
			point?.also {
				// A negative key means the puck was placed animated, so it is placed again with
				// the fixed key 91. The elvis branch runs only when there is no puck point, and
				// then asks for a location.
				if ((userPuckAnnotation?.symbolSortKey ?: 0.0) < 0.0) placeUserPuck(point, animated = false)
			} ?: locationRepository.requestLocation(requireActivity())
		} else if (view == binding.directionsButton) {
			campgroundViewModel.campgroundState.value?.openGoogleNavigation(requireActivity())
		}
	}

	/**
	 * Deletes the old annotation on the main thread, then recreates it with an icon that matches
	 * its selection state and keeps its data. Returns null, with the old annotation already gone,
	 * when no icon is available. The key is 90 when selected and the latitude otherwise, except
	 * for selectedAnnotation: latitude 37.5 with counter 180 gives -142.5.
	 */
	suspend fun setIcon(result: BaseCampground, annotation: PointAnnotation): PointAnnotation? {
		withContext(Dispatchers.Main) {
			pointAnnotationManager?.delete(annotation)
		}
		val icon = MarkerIconFactory.getInstance(requireContext()).getMarkerIcon(result, annotation.isSelected) ?: return null
		val sortKey = if (annotation.isSelected) {
			90.0
		} else {
			result.latitude.let {
				if (annotation == selectedAnnotation) it - sortKeyCounter++ else it
			}
		}
		val pointAnnotationOptions = PointAnnotationOptions()
			.withPoint(result.point)
			.withIconImage(icon)
			.also { annotation.getData()?.let(it::withData) }
			.withSymbolSortKey(sortKey)

		return addMarker(
			pointAnnotationOptions
		)?.also { it.isSelected = annotation.isSelected }
	}

	/**
	 * Synchronized, and shows a snackbar only when none is showing and the filter state is "map".
	 * The message depends on the query type: a favorites query with zero results means no
	 * favorites at all. Other queries choose between the filtered and unfiltered texts and assume
	 * filters is non-null.
	 */
	@Synchronized
	fun showEmptySnackbar() {
		if (snackbar == null && searchViewModel.filterState.value == "map") {
			val messageResId = when (searchViewModel.searchQuery.value) {
				is SearchQuery.FavoritesQuery -> when (searchViewModel.resultCount.value) {
					0 -> R.string.no_favorites
					else -> R.string.no_favorites_in_area
				}
				is SearchQuery.LocationQuery -> when (searchViewModel.filters.value!!.isEmpty()) {
					true -> R.string.no_results_in_area_unfiltered
					else -> R.string.no_results_in_area_filtered
				}
				else -> when (searchViewModel.filters.value!!.isEmpty()) {
					true -> R.string.no_results_unfiltered
					else -> R.string.no_results_filtered
				}
			}

			snackbar = Snackbar.make(binding.root, messageResId, Snackbar.LENGTH_INDEFINITE).also { snackbar ->
				if (messageResId == R.string.no_favorites_in_area) {
					snackbar.setAction(R.string.search) {
						searchViewModel.search(
							SearchQuery.NearbyQuery(requireContext(), userPuckAnnotation?.point, 50.0f),
							true
						)
					}
				}

				snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
					override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
						// Clearing the field on dismissal lets a later empty result show the
						// snackbar again.
						this@SearchMapFragment.snackbar = null
					}
				})
			}

			// Shows only while the activity is alive, and a failure to show is logged rather than
			// thrown.
			activity?.let { activity ->
				if (!activity.isDestroyed) {
					try {
						snackbar?.let {
							it.show()
							it.addCallback(MapPaddingSnackbarCallback(this, it))
						}
					} catch (e: Exception) {
						Logger2.log('e', throwable = e)
					}
				}
			}
		}
	}

	/**
	 * Returns without a puck bitmap. An unanimated puck gets key 91. An animated one gets its
	 * latitude minus the counter, so 40 with counter 183 gives -143. The old puck is deleted at
	 * once. The coroutine then waits in addMarker and deletes any puck another call placed in the
	 * meantime, so only the latest one stays.
	 */
	fun placeUserPuck(point: Point, animated: Boolean) {
		val bitmap = userPuckBitmap ?: return
		// a puck placed without animation sorts just above selected pins
		val sortKey = 90.0
		val animationSortKey = if (!animated) sortKey + 1 else point.latitude() - sortKeyCounter++
		userPuckAnnotation?.also { pointAnnotationManager?.delete(it) }
		userPuckAnnotation = null

		viewLifecycleOwner.lifecycleScope.launch {
			val pointAnnotationOptions =
				PointAnnotationOptions().withPoint(point).withIconImage(bitmap)
					.withSymbolSortKey(animationSortKey)

			val puck = addMarker(pointAnnotationOptions)
			userPuckAnnotation?.also { pointAnnotationManager?.delete(it) }
			userPuckAnnotation = puck
		}
	}

	/**
	 * Moves the buttons to be above the sheet
	 *
	 * @param sheetTop top of the sheet, within the bounds coordinate system
	 * @param isInitial true to animate the movement, false to move immediately
	 */
	fun moveButtons(sheetTop: Float, isInitial: Boolean) {
		view ?: return
		val gap = buttonGap.toFloat()
		// this is an interpolator that goes from 0 to 1 over 0 to peekHeight
		val transitionProgress = min(sheetTop / peekHeight, 1f)
		// and apply it to the button gap, so the button y can be calculated this way
		val bottomY = -(sheetTop + gap * transitionProgress) // negative because we need to move up.
		val duration =
			if (isInitial) resources.getInteger(android.R.integer.config_shortAnimTime).toLong() else 0L
		binding.directionsButton.animate().setDuration(duration).translationY(bottomY)
		// The directions button is visible only while a campground is selected.
		if (campgroundViewModel.campgroundState.value == null) {
			binding.directionsButton.isInvisible = true
		} else {
			binding.directionsButton.isInvisible = false
		}

		// The location button moves and shows only while sheetTop is below half the root height.
		if (sheetTop < binding.root.height / 2) {
			binding.locationButton.animate().setDuration(duration).translationY(bottomY)
			binding.locationButton.isInvisible = false
		} else {
			binding.locationButton.isInvisible = true
		}
	}

	/**
	 * Polls every 10 ms until the first full frame. It then creates the annotation manager on the
	 * main thread on first use, attaches this click listener and caches it.
	 */
	suspend fun addMarker(pointAnnotationOptions: PointAnnotationOptions): PointAnnotation? {
		while (!cameraSettled) delay(10)
		return withContext(Dispatchers.Main) {
			val manager = pointAnnotationManager ?: mapView.annotations
				.createPointAnnotationManager()
				.apply { addClickListener(this@SearchMapFragment) }
				.also { pointAnnotationManager = it }
			manager.create(pointAnnotationOptions)
		}
	}

	/**
	 * A given zoom is used as is. A null zoom falls back to the saved zoom, or 9.5. The target is
	 * recorded in MapViewModel before the flight starts. The returned duration follows
	 * animationDuration: 500 km gives 1000 ms.
	 */
	fun flyCamera(point: Point, zoom: Double?): Long {
		val cameraOptions = CameraOptions.Builder()
			.center(point)
			.also { builder ->
				zoom.also(builder::zoom) ?: builder.zoom(mapViewModel.cameraOptions?.zoom ?: 9.5)
			}
			.padding(mapPadding)
			.build()

		mapViewModel.onCameraChanged(mapboxMap, cameraOptions)
		val duration = animationDuration(point, mapboxMap?.cameraState?.center)

		mapboxMap?.run {
			flyTo(cameraOptions, MapAnimationOptions.Builder().duration(duration).build())
		}

		return duration
	}

	private inner class MapMoveListener : OnMoveListener {
		var prev: Point = Point.fromLngLat(0.0, 0.0)
		/**
		 * Returning false leaves the map's own panning in effect.
		 */
		override fun onMove(detector: MoveGestureDetector) = false

		override fun onMoveBegin(detector: MoveGestureDetector) {
			// A user drag stops the camera following location fixes.
			searchViewModel.isTrackingCamera = false

			// Remembers the starting center, or keeps the old value when there is no camera.
			prev = mapboxMap?.cameraState?.toCameraOptions()?.center ?: return
		}

		override fun onMoveEnd(detector: MoveGestureDetector) {
			moveEndJob?.cancel()
			// Waits one second after the last gesture before acting.
			moveEndJob = viewLifecycleOwner.lifecycleScope.launch {
				delay(1000)

				val cameraOptions = mapboxMap
					?.cameraState
					?.toCameraOptions()
					?: return@launch

				val center: Point = cameraOptions.center ?: return@launch
				val zoom = cameraOptions.zoom ?: 9.5
				// The minimum movement halves with each zoom level: zoom 9.5 gives about 181 m,
				// zoom 12 gives 32 m and zoom 17 gives 1 m.
				val threshold = 2.0.pow(17.0 - zoom)

				if (TurfMeasurement.distance(center, prev, TurfConstants.UNIT_METERS) > threshold) {
					Logger2.log('d', "mapMoveListener rejecting move < ${threshold}m")
					emitCameraChange()
				}
			}
		}
	}

	internal val locationObserver = Observer<Point?> { point ->
		point ?: return@Observer
		// Before the first full frame, or while not tracking, the camera is left alone. Only the puck is placed.
		if (cameraSettled && searchViewModel.isTrackingCamera) flyCamera(point, null)
		// Always animated, so a puck placed here gets a negative key.
		placeUserPuck(point, true)
	}

	/**
	 * Does nothing unless the fragment is added and the camera, zoom and bounds are all known. The
	 * stored camera is the one onViewCreated reuses for the next view.
	 */
	private fun emitCameraChange() {
		if (!isAdded) return

		val cameraOptions = mapboxMap
			?.cameraState
			?.toCameraOptions()
			?: return

		val zoom = cameraOptions.zoom ?: return
		val bounds = mapboxMap?.coordinateBoundsForCamera(cameraOptions) ?: return
		Logger2.log('v', "onMapViewChanged: $cameraOptions")
		mapViewModel.onCameraChanged(mapboxMap, cameraOptions)

		mapScope.launch {
			searchViewModel.onMapViewChanged(bounds, zoom)
		}
	}

	/**
	 * The puck is animated only while MapViewModel has no saved camera center.
	 */
	private val pagingObserver = Observer<Point?> { point ->
		point?.also { placeUserPuck(it, mapViewModel.cameraOptions?.center == null) }
	}

	/**
	 * Looks up each overlay's style layer by its string resource id and skips layers missing from
	 * the style. A layer is visible exactly when its overlay is in the selection.
	 */
	fun applyOverlayVisibility(
		style: Style,
		fragment: SearchMapFragment,
		currentSelection: Set<*>,
		overlays: Collection<MapLayer.IdentifiedMapLayer>
	) {
		overlays.forEach { overlay ->
			style.getLayer(fragment.getString(overlay.layerId))?.also { styleLayer ->
				styleLayer.visibility(
					if (currentSelection.contains(overlay)) Visibility.VISIBLE
					else Visibility.NONE
				)
			}
		}
	}

	private val styleLoadedListener = OnStyleLoadedListener {
		// Runs after every style load, including the reloads triggered by styleId.
		mapViewModel.selectedLayers.observe(viewLifecycleOwner, mapStateObserver)
	}

	private val searchResultsObserver = ScreenObserver(1, this)

	private val renderFrameListener: OnRenderFrameFinishedListener = OnRenderFrameFinishedListener {
		// Partial frames are ignored. The first full frame unregisters this listener and releases
		// the addMarker calls waiting on cameraSettled.
		if (it.renderMode != RenderMode.FULL) return@OnRenderFrameFinishedListener

		Logger2.log('d')
		mapboxMap?.removeOnRenderFrameFinishedListener(renderFrameListener)
		cameraSettled = true
	}

	/** Puts the smoke GeoJSON on the map; StateObserver observes the smoke overlay with it while SMOKE is selected. */
	val selectionObserver = MapObserver(this, 1)

	private val layersObserver = StateObserver(3, this)

	private val mapMoveListener = MapMoveListener()

	private val mapStateObserver = Observer<Set<MapLayer>> { selectedLayers ->
		val style = mapboxMap?.getStyle() ?: return@Observer
		applyOverlayVisibility(style, this, selectedLayers, CellCarrier.values + PublicLandLayer.values())
		mapViewModel.selectedLayers.observe(viewLifecycleOwner, layersObserver)
	}

	/**
	 * Computed once on first use, from the buttons' tops at that moment.
	 */
	private val buttonGap by lazy {
		val directionsButtonMargin =
			binding.directionsButton.top
		val locationButtonMargin =
			binding.locationButton.top
		directionsButtonMargin - locationButtonMargin
	}

	private val peekHeight by lazy {
		resources.getDimension(R.dimen.peek_height)
	}

	private val campgroundSelectedObserver = ObserverCallback(4, this)


	/** Sets the map padding that camera moves use (in pixels). */
	fun setInsets(top: Int, left: Int, bottom: Int, right: Int) {
		// Stores the insets without moving the camera.
		mapPadding = EdgeInsets(top.toDouble(), left.toDouble(), bottom.toDouble(), right.toDouble())
	}

	/**
	 * coroutineScope suspends until the block and all its children finish.
	 */
	suspend fun removeMarkerCoroutine(annotation: PointAnnotation?) =
		coroutineScope(RemoveMarkerCoroutine(this, annotation, null) as suspend CoroutineScope.() -> Any?)

	suspend fun removeAllCampgroundMarkersCoroutine() =
		coroutineScope(RemoveAllCampgroundMarkersCoroutine(this, null) as suspend CoroutineScope.() -> Any?)

	/** The device location as a point, or null while none is known. */
	internal val locationPoints
		get() = locationRepository.location.map { state ->
			state.valueOrNull()?.let { Point.fromLngLat(it.longitude, it.latitude) }
		}.asLiveData()

	companion object {
		fun animationDuration(from: Point?, to: Point?): Long {
			if (from == null || to == null) return 2000L
			// The distance in metres is divided by 500 and clamped to 333..3000 ms. For example, 100000 gives
			// 200, which becomes 333. A null point gives 2000.
			var duration = TurfMeasurement.distance(from, to, TurfConstants.UNIT_METERS).toLong() / 500
			if (duration < 333L) duration = 333L
			if (duration > 3000L) duration = 3000L
			return duration
		}
	}
}
