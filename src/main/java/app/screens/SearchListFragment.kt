/*
 * Shows search results in a RecyclerView and shrinks or extends a map button, locking or unlocking
 * bottom-sheet dragging, as the list scrolls. The selected campground goes through the shared
 * CampgroundViewModel: onStop saves it, onStart reads it back and clears it, and a view-scoped
 * observer applies any later non-null value. The adapter's load-state flow sets the visibility of
 * the map button and the empty view, and the empty view's message. listAdapter reads the adapter
 * through the binding, so it only works after onViewCreated has installed it and while the view
 * exists.
 */
package app.screens

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentSearchListBinding
import app.campground.BaseCampground
import app.campground.ResultsTab
import app.campground.SearchQuery
import app.map.SearchListAdapter
import com.selvitix.utils2.Logger2.log
import com.selvitix.android.R
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.SearchViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import viewutils.findBottomSheetBehavior

class SearchListFragment : BaseSearchListFragment(), View.OnClickListener {

    private class SearchListBindingProperty : DelegatedViewBindingProperty<Fragment, FragmentSearchListBinding>(FragmentSearchListBinding::class.java) {
        override fun getView(thisRef: Fragment): View {
            // requireView throws IllegalStateException when no view exists, so binding may only be
            // read between view creation and view destruction.
            return thisRef.requireView()
        }
    }

    private val bindingProperty = SearchListBindingProperty()
    val binding by bindingProperty

    /**
     * Set in onViewCreated; the scroll listener reaches it with safe calls, so a null value only
     * skips the drag toggling.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private val searchViewModel by activityViewModels<SearchViewModel>()

    private val campgroundViewModel by activityViewModels<CampgroundViewModel>()

    private val searchObserver = ResultsObserver(0, this)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // back at the top of the list: extend the map button and let the sheet be dragged again
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !binding.mapButton.isExtended && recyclerView.computeVerticalScrollOffset() == 0) {
                binding.mapButton.extend()
                bottomSheetBehavior?.isDraggable = true
            }
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Any vertical movement, up or down, shrinks the button once per run because of the
            // isExtended check, and dragging stays off until the idle-at-top check re-enables it.
            if (dy != 0 && binding.mapButton.isExtended) {
                binding.mapButton.shrink()
                bottomSheetBehavior?.isDraggable = false
            }
        }
    }

    override fun onClick(v: View?) {
        log('d', "onClick '${v?.contentDescription}'")

        if (v == binding.mapButton) {
            // The button only writes to the shared view model; whatever observes filterState
            // performs the switch.
            searchViewModel.filterState.value = "map"
        }
    }

    override fun onStart() {
        super.onStart()
        log('v')

        // restore the selected campground
        listAdapter.selectedCampground = campgroundViewModel.campgroundState.value
        // The value is consumed here; the observer in onViewCreated ignores null, so the reset
        // never clears the selection just restored.
        campgroundViewModel.campgroundState.value = null
        campgroundViewModel.displayMode.value = ResultsTab.SUMMARY
    }

    override fun onStop() {
        log('v')

        // save the selected campground
        campgroundViewModel.campgroundState.value = listAdapter.selectedCampground

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log('v')

        // top padding: action bar height minus the card padding
        binding.list.setPadding(
                binding.list.paddingLeft,
                resources.getDimensionPixelOffset(R.dimen.action_bar_height) - resources.getDimensionPixelOffset(R.dimen.card_padding),
                binding.list.paddingRight,
                binding.list.paddingBottom)

        // setup the recycler view
        binding.list.adapter = SearchListAdapter(this)
        // The adapter is set first because listAdapter casts it, and the flow collection below
        // reads it.
        binding.list.addOnScrollListener(scrollListener)

        binding.mapButton.setOnClickListener(this)

        // initialize the bottom sheet behavior
        bottomSheetBehavior = findBottomSheetBehavior(binding.root)

        // hide/show UI based on the state of the campground list
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is tied to the view lifecycle scope, so it is cancelled when the view
            // is destroyed.
            listAdapter.loadStateFlow.collect { state ->
                // hide the map button while the results are loading
                binding.mapButton.visibility = if (state.refresh !is LoadState.Loading) View.VISIBLE else View.GONE

                // show the empty view once loading has finished with 0 items
                binding.emptyView.visibility = if (state.refresh !is LoadState.NotLoading || listAdapter.itemCount > 0) View.GONE else View.VISIBLE

                // show an appropriate message in the empty view
                binding.emptyView.setText(
                    if (searchViewModel.searchQuery.value is SearchQuery.FavoritesQuery) R.string.no_favorites
                    else if (searchViewModel.filters.value!!.isEmpty()) R.string.no_results_unfiltered
                    else R.string.no_results_filtered)
            }
        }

        searchViewModel.searchResults.observe(viewLifecycleOwner, searchObserver)

        // restore the selected campground
        campgroundViewModel.campgroundState.observe(viewLifecycleOwner) { campground: BaseCampground? ->
            if (campground != null) {
                // Null values are skipped, so a cleared state leaves the current selection
                // unchanged.
                listAdapter.selectedCampground = campground
            }
        }
    }

    /**
     * Casts on every read; it throws if the adapter is missing or is not a SearchListAdapter.
     */
    val listAdapter: SearchListAdapter
        get() = binding.list.adapter as SearchListAdapter
}
