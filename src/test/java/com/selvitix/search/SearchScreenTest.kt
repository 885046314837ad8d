/*
 * Drives the search screen of a launched MainActivity under Robolectric against the local
 * BackendServer, with both location permissions granted and a fixed device location set before
 * launch. Each test starts only after the first nearby search has put markers on the map. It then
 * acts through views, the shared view models or the map camera, and polls with waitFor until state
 * or UI catches up. Markers are identified by the id stored in each annotation's JSON data, and
 * teardown closes the harness and clears the fixed location.
 */
package com.selvitix.search

import android.Manifest
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.campground.SearchQuery
import app.campground.ui.CampgroundFragment
import app.screens.LayersFragment
import app.screens.SearchListFragment
import com.google.android.material.card.MaterialCardView
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import com.selvitix.domain.CampgroundCategory
import com.selvitix.domain.CellCarrier
import com.selvitix.domain.HookupFilter
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.testing.AppHarness
import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.MapViewModel
import com.selvitix.viewmodels.SearchViewModel
import com.selvitix.repositories.FavoritesRepository
import com.selvitix.views.campground.CampgroundSummaryView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search screen from the app's start, against the backend stand-in; the device is in Moab, UT. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    /**
     * Created with the test instance, before start runs, so the server and API client are ready
     * when the activity launches.
     */
    private val harness = AppHarness()
    private lateinit var activity: MainActivity
    /**
     * Resolved from the activity's ViewModelStore on every read, so it is the same instance the
     * screen's fragments use.
     */
    private val search get() = ViewModelProvider(activity)[SearchViewModel::class.java]
    private val searchFragment get() = find(SearchFragment::class.java)!!
    /**
     * Assumes the MapView is the first child of map_area; the cast throws if the layout places
     * anything before it.
     */
    private val map get() = (activity.findViewById<ViewGroup>(R.id.map_area).getChildAt(0) as MapView).getMapboxMap()
    /** The ids of the campgrounds marked on the map. */
    private val marked get() = searchFragment.mapFragment!!.markerAdapter!!.annotations.map { it.getData()!!.asJsonObject["id"].asLong }.toSet()

    @Before fun start() {
        // Granted before launch so the activity's first search can ask for the device position
        // instead of falling back.
        shadowOf(harness.app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Set before launch so the first fix the app gets is this point, which the initial
        // NearbyQuery then centers on.
        LocationEngineProvider.location = Location("test").apply { latitude = 38.58; longitude = -109.56 }
        activity = harness.launch()
        // Every test begins with results already marked, so a later change of markers shows that a
        // new search replaced them.
        waitFor("the first search") { marked.isNotEmpty() }
    }

    @After fun stop() {
        harness.close()
        // This location is process-wide and would otherwise feed the next test's launch.
        LocationEngineProvider.location = null
    }

    /**
     * The harness treats a condition that throws as not yet true, so conditions here can use !!
     * and casts freely.
     */
    private fun waitFor(what: String, cond: () -> Boolean) = harness.waitFor(what, cond)

    private fun <F : Fragment> find(type: Class<F>) = harness.find(type)

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun searchFor(text: String) {
        // Setting the text alone only updates suggestions; the IME search action is what submits
        // the query, as the keyboard's search key does.
        activity.findViewById<EditText>(R.id.search_text).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
    }

    @Test fun firstOpenSearchesNearTheDevice() {
        // The first query is a NearbyQuery centered on the latitude set in start, to within 1e-6.
        assertEquals(38.58, (search.searchQuery.value as SearchQuery.NearbyQuery).center!!.latitude(), 1e-6)
        // The two ids near the device must be the whole marked set, with no extra markers.
        waitFor("the Moab campgrounds") { marked == setOf(101L, 102L) }
        // the device's puck is the one marker without a campground, placed once though two observers get the fix
        assertEquals(1, searchFragment.mapFragment!!.pointAnnotationManager!!.annotations.count { it.getData() == null })
    }

    @Test fun typingShowsCategoriesThenAutocompleteFromThreeLetters() {
        val text = activity.findViewById<EditText>(R.id.search_text)
        text.setText("pa")
        // Two letters are below the autocomplete threshold, so only category suggestions appear:
        // one group holding one item.
        waitFor("the category group") { (search.searchState.value as UiState.Idle).lastResult!!.single().items.size == 1 }
        assertEquals(activity.getString(CampgroundCategory.PARKING.suggestionRes), (search.searchState.value as UiState.Idle).lastResult!![0].items[0].title)
        // Five letters pass the three-letter threshold, so server autocomplete results join the
        // groups and one title starts with the town name.
        text.setText("estes")
        waitFor("autocomplete") { (search.searchState.value as UiState.Idle).lastResult!!.any { g -> g.items.any { it.title.startsWith("Estes Park") } } }
    }

    @Test fun aTextSearchMarksItsResultsAndAnEmptyOneSaysSo() {
        searchFor("Sedona")
        waitFor("Sedona") { marked == setOf(201L) }
        // A query that matches nothing; markers still show the previous results until it returns,
        // so the test waits for the snackbar instead.
        searchFor("zzqx")
        waitFor("the empty snackbar") { searchFragment.mapFragment!!.snackbar != null }
        assertEquals(setOf<Long>(), marked)
        // No filter is set, so the unfiltered wording of the empty-result message is expected.
        assertEquals(activity.getString(R.string.no_results_unfiltered),
            searchFragment.mapFragment!!.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    @Test fun tappingAMarkerOpensItsCampgroundInTheSheet() {
        val manager = searchFragment.mapFragment!!.pointAnnotationManager!!
        // Calls the manager's only click listener directly with the first campground marker, as a
        // tap on that marker would.
        manager.clickListeners.single().onAnnotationClick(searchFragment.mapFragment!!.markerAdapter!!.annotations.first())
        waitFor("the campground in the sheet") { searchFragment.frontFragment is CampgroundFragment }
    }

    @Test fun suggestionsShowAndOneOpensItsCampground() {
        activity.findViewById<EditText>(R.id.search_text).setText("elk")
        val suggestions = activity.findViewById<ViewGroup>(R.id.suggestion)
        waitFor("the suggestion") { "Elk Meadow Lodge & RV" in harness.visibleTexts(suggestions) }
        // Clicks the row whose title matches; rows with no title view give null through the safe
        // call and are skipped.
        suggestions.children.first { it.findViewById<TextView>(R.id.title)?.text == "Elk Meadow Lodge & RV" }.performClick()
        // Both must hold: the sheet's front fragment is a CampgroundFragment and the view model
        // has loaded id 301.
        waitFor("its campground") { searchFragment.frontFragment is CampgroundFragment && searchFragment.campgroundViewModel.campgroundState.value?.id == 301L }
    }

    @Test fun clearSearchEmptiesTheFieldAndDropsTheQueryTheMarkersAndTheSheet() {
        searchFor("Colorado")
        // Waits until the search result is shown in the sheet, so clearing afterwards has a query,
        // markers and a sheet to drop.
        waitFor("its campground in the sheet") { "Elk Meadow Lodge & RV" in harness.visibleTexts() }
        click(R.id.clear_search)
        waitFor("no markers") { marked.isEmpty() }
        // Clearing resets the query to null, not to an empty text query.
        assertEquals(null, search.searchQuery.value)
        assertEquals("", activity.findViewById<EditText>(R.id.search_text).text.toString())
        waitFor("the sheet cleared") { "Elk Meadow Lodge & RV" !in harness.visibleTexts() && searchFragment.campgroundViewModel.campgroundState.value == null }
    }

    @Test fun movingTheMapSearchesTheVisibleArea() {
        // Moving the camera to a new center and zoom makes the screen search the visible area
        // instead of the device's surroundings.
        map.dragTo(CameraOptions.Builder().center(Point.fromLngLat(-111.65, 35.2)).zoom(10.0).build())
        waitFor("the Flagstaff campgrounds") { marked == setOf(202L, 203L) }
        assertTrue(search.searchQuery.value is SearchQuery.MapAreaQuery)
    }

    @Test fun theListButtonShowsTheListAndTheMapButtonGoesBack() {
        click(R.id.list_button)
        // The list holds four rows from the initial results.
        waitFor("the list") { (searchFragment.frontFragment as? SearchListFragment)?.listAdapter?.itemCount == 4 }
        // the search field stays above the sheet's toolbar, and a row with no rate shows no rate label
        assertTrue(searchFragment.binding.searchCard.z > searchFragment.binding.toolbarArea.z)
        assertTrue("Slickrock Rim Campground" in harness.visibleTexts() && "Nightly rate" !in harness.visibleTexts())
        click(R.id.map_button)
        // filterState reads "map" once the map is in front again, and the list button reappears
        // with it.
        waitFor("the map") { search.filterState.value == "map" && activity.findViewById<View>(R.id.list_button).visibility == View.VISIBLE }
    }

    @Test fun aListRowsHeartRemovesThatRowsCampgroundNotTheOneInTheViewModel() {
        // Favorites need a signed-in user, so the harness signs in first.
        harness.signIn()
        val favorites = FavoritesRepository.getInstance(activity)
        // Reads the latest emitted favorites without collecting; no emission yet counts as an
        // empty set.
        fun saved() = favorites.favoritesFlow.replayCache.firstOrNull().orEmpty()
        // Loads 102 into the shared campground view model so the heart can be told apart from it:
        // the row is 101, the view model holds 102.
        searchFragment.campgroundViewModel.loadDetails(102, null)
        waitFor("102 in the view model") { searchFragment.campgroundViewModel.campgroundState.value?.id == 102L }
        // Saves 101 directly through the repository, so it is the only favorite before the list
        // opens.
        runBlocking { favorites.addFavorite(101) }
        waitFor("101 saved") { 101L in saved() }
        click(R.id.list_button)
        // Finds the heart in the list row whose summary shows campground 101; it stays null until
        // that row is bound.
        fun heart() = (searchFragment.frontFragment as? SearchListFragment)?.binding?.list?.children?.map { it.findViewById<CampgroundSummaryView>(R.id.summary) }
            ?.firstOrNull { it?.campground?.id == 101L }?.findViewById<View>(R.id.favorite)
        // isShown requires the row to be attached and visible, not just created.
        waitFor("101's heart in the list") { heart()?.isShown == true }
        heart()!!.performClick()
        waitFor("101 removed") { 101L !in saved() }
        // Only 101 had been saved, so removing it leaves nothing; had the heart used the view
        // model's 102, 101 would remain.
        assertEquals(listOf<Long>(), saved())
    }

    @Test fun aHookupFilterNarrowsTheSearchAndCountsOnTheButton() {
        click(R.id.filter_button)
        waitFor("the filters") { activity.findViewById<ViewGroup>(R.id.items) != null }
        // Cards are picked by the filter's ordinal, so the card order in the hookups group must
        // follow HookupFilter's declaration order.
        activity.findViewById<ViewGroup>(R.id.hookups).findViewById<ViewGroup>(R.id.items).getChildAt(HookupFilter.FULL.ordinal).performClick()
        // The filter takes effect only when the result count button is pressed, which runs the
        // narrowed search.
        click(R.id.result_count_button)
        waitFor("the narrowed search") { marked == setOf(102L) }
        // The badge on the filter button counts the one selected filter.
        assertEquals("1", activity.findViewById<TextView>(R.id.filter_count).text.toString())
    }

    @Test fun aFilterCardTogglesAndLooksChecked() {
        click(R.id.filter_button)
        waitFor("the filters") { activity.findViewById<ViewGroup>(R.id.items) != null }
        val card = activity.findViewById<ViewGroup>(R.id.hookups).findViewById<ViewGroup>(R.id.items).getChildAt(HookupFilter.FULL.ordinal) as MaterialCardView
        // Stroke color for the card's current drawable state, taken before the click so the
        // checked look can be compared with it.
        val unchecked = card.strokeColorStateList!!.getColorForState(card.drawableState, 0)
        card.performClick()
        waitFor("the checked card") { card.isChecked && HookupFilter.FULL in search.filters.value!! }
        // Checking changes the drawable state, so a different stroke color shows the card looks
        // checked.
        assertNotEquals(unchecked, card.strokeColorStateList!!.getColorForState(card.drawableState, 0))
        card.performClick()
        waitFor("the unchecked card") { !card.isChecked && HookupFilter.FULL !in search.filters.value!! }
    }

    @Test fun aCellLayerShowsOnTheMapWithItsBadge() {
        click(R.id.layer_button)
        waitFor("the layers") { find(LayersFragment::class.java)?.view != null }
        // The first carrier in CellCarrier.values.
        val verizon = CellCarrier.values.first()
        // Sets the layer selection directly on the activity's MapViewModel rather than by tapping
        // a row.
        ViewModelProvider(activity)[MapViewModel::class.java].selectedLayers.value = setOf(verizon)
        // Back closes the layers screen; the map then applies the selection.
        activity.onBackPressedDispatcher.onBackPressed()
        // The carrier's layer is looked up in the current map style by the id its string resource
        // gives, and must be visible.
        waitFor("the cell layer") { map.getStyle()!!.getLayer(activity.getString(verizon.layerId))!!.visibility == Visibility.VISIBLE }
        // The badge on the layer button counts the one selected layer.
        assertEquals("1", activity.findViewById<TextView>(R.id.overlay_count).text.toString())
    }

    @Test fun theUpsellBannerShowsOnTheMapToNonSubscribers() {
        // The flow is process-wide, so the test resets it to an empty string at the end; a
        // non-empty text shows the banner on the map.
        app.services.RemoteConfigManager.upsellBannerFlow.value = "Go further with Pro"
        waitFor("the banner") { activity.findViewById<View>(R.id.upsell_banner).visibility == View.VISIBLE }
        click(R.id.list_button)
        // The banner is hidden while the list is in front.
        waitFor("no banner in the list") { activity.findViewById<View>(R.id.upsell_banner).visibility != View.VISIBLE }
        app.services.RemoteConfigManager.upsellBannerFlow.value = ""
    }

    @Test fun theAvatarOpensTheProfile() {
        click(R.id.search_bar_icon)
        // Opening the profile puts a NavDescriptorFragment somewhere in the fragment tree, found
        // by the harness's recursive search.
        waitFor("the profile") { find(app.maintenance.NavDescriptorFragment::class.java) != null }
    }
}
