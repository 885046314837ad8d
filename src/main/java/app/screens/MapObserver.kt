/*
 * Observer shared by two map screens, picked by kind: 0 reacts to the selected campground in
 * SearchFragment by moving the bottom sheet, front fragment and title area, and any other value
 * puts a smoke overlay from a GeoJSON string onto the map style. Both branches cast the fragment
 * and value to the types they expect.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.campground.BaseCampground
import app.campground.FillLayerConfigurer
import app.campground.GeoJsonSourceConfigurer
import app.campground.SearchQuery
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import app.campground.ui.CampgroundFragment
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.fragments.search.SearchMapFragment
import com.selvitix.utils2.Logger2
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource

class MapObserver(val fragment: Fragment, val kind: Int) : Observer<Any?> {

    override fun onChanged(newValue: Any?) {
        when (kind) {
            0 -> {
                val fragment = fragment as SearchFragment
                val campground = newValue as BaseCampground?
                Logger2.log('d', "selectedCampground set to $campground")
                // A non-null selection hides the keyboard and brings the front fragment forward
                // before the sheet is adjusted.
                campground?.let {
                    fragment.setKeyboardVisible(false)
                    fragment.showFrontFragment()

                    // Full details expand the sheet, while a summary only lifts a hidden sheet to
                    // collapsed and leaves other states as they are.
                    if (it is CampgroundDetails) {
                        fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        val indexOfSummary = SearchFragment.indexOfSummary(
                            fragment.resultsAdapter, it.id
                        )
                        // A detailed campground that is not in the current results triggers a
                        // search around its point, so its summary can appear in the list.
                        if (indexOfSummary == null) {
                            fragment.searchViewModel.search(
                                SearchQuery.LocationQuery(it.point),
                                true
                            )
                        }
                    } else if (fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                        fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                } ?: run {
                    // With no selection outside list mode the sheet is hidden. In list mode the
                    // campground page is popped instead, but only when it is the front fragment.
                    if (fragment.searchViewModel.filterState.value != "list") {
                        fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    } else if (fragment.frontFragment is CampgroundFragment) {
                        fragment.childFragmentManager.popBackStack()
                    }
                }
                // This runs after the branches above, so it sees the sheet state they set.
                fragment.updateTopPadding(campground, fragment.bottomSheetBehavior.state)
                fragment.updateTitleArea(campground)
            }
            else -> {
                val fragment = fragment as SearchMapFragment
                val smoke = newValue as String?

                val context = fragment.requireContext()
                val style = fragment.mapboxMap?.getStyle()

                // Nothing changes without a smoke string or a loaded style, so any earlier overlay
                // stays.
                if (smoke != null && style != null) {
                    val key = context.getString(R.string.camp_layer_smoke)
                    // The old layer and source share one key and are removed before being re-added
                    // under that key; the layer goes first because it uses the source.
                    style.removeStyleLayer(key)
                    style.removeStyleSource(key)
                    style.addSource(geoJsonSource(key, GeoJsonSourceConfigurer(smoke)))
                    // The fill layer takes the same key as its id and as its source id.
                    style.addLayer(fillLayer(key, key, FillLayerConfigurer(context, style)))
                }
            }
        }
    }
}
