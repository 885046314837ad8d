/*
 * Runs the search screen: a search card and toolbar over a map, with a bottom sheet whose front
 * fragment shows either a result list or one campground. It observes the activity-scoped search,
 * user, map and campground view models and keeps the toolbar buttons, search-bar icon, title area
 * and map padding in step with them and with the sheet's position. The sheet callback drives most
 * updates while the sheet slides or settles. The back-press callback and the back-stack listener
 * decide what back does: close a review, collapse or hide the sheet, or leave list mode. Listeners
 * are registered in onViewCreated and removed in onDestroyView or with the view's lifecycle, and
 * the getters near the end look up their objects again on each access.
 */
package com.selvitix.fragments.search

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map

import com.bumptech.glide.Glide
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import app.binding.FragmentSearchBinding
import com.selvitix.domain.CampgroundDetails
import com.selvitix.domain.CampgroundSummary
import com.selvitix.domain.MapLayer
import com.selvitix.fragments.campground.ReviewDetailFragment
import com.selvitix.fragments.user.MyProfileFragment
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.MapViewModel
import com.selvitix.viewmodels.SearchViewModel
import com.selvitix.viewmodels.UserViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

import app.encoding.ByteBufferEncoder
import app.services.RemoteConfigManager
import app.campground.ui.CampgroundFragment
import app.campground.BaseCampground
import app.campground.ResultsTab
import app.campground.SearchQuery
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState
import network.auth.ApiClient
import ui.isImeVisible
import app.maintenance.NavDescriptorFragment
import app.repository.UserRepository
import app.screens.BaseSearchFragment
import app.screens.FilterFragment
import app.screens.LayersFragment
import app.screens.SearchListFragment
import app.screens.AnimationUpdateListener
import app.screens.AzTrustFilter
import app.screens.EnvironmentClickListener
import app.screens.FunctionPredicate
import app.screens.MapObserver
import app.screens.ScreenObserver
import app.screens.FragmentObserver
import app.campground.ui.StateObserver
import app.campground.ui.ObserverDispatcher
import app.screens.SelectionClickListener
import kotlinx.coroutines.flow.map

/**
 * One object serves as editor, click, touch, menu and back-stack listener, so onClick and onTouch
 * branch on which view or pointer fired.
 */
class SearchFragment : BaseSearchFragment(0), FragmentManager.OnBackStackChangedListener, MenuProvider,
    TextView.OnEditorActionListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Must be assigned before onViewCreated reads its userFlow, since reading an unassigned
     * lateinit throws.
     */
    lateinit var userRepository: UserRepository

    /**
     * Resolved from requireView(), so binding is usable only while the fragment has a view; a
     * callback that runs after onDestroyView would throw.
     */
    val binding by BindingDelegate()

    /**
     * These view models are scoped to the activity, so their state outlives this fragment's view
     * and is shared with any fragment of the same activity that requests them.
     */
    val searchViewModel by activityViewModels<SearchViewModel>()
    val userViewModel by activityViewModels<UserViewModel>()
    private val mapViewModel by activityViewModels<MapViewModel>()
    val campgroundViewModel by activityViewModels<CampgroundViewModel>()

    /**
     * Height in pixels as a float, read lazily because resources are only available once the
     * fragment is attached.
     */
    private val toolbarHeight by lazy { resources.getDimension(R.dimen.action_bar_height) }
    /**
     * How far the toolbar area sits above its resting place while the sheet is low: the larger of
     * the warning height and the negated margin, plus the toolbar height. For example, 40 and -24
     * give max(40, 24) + 56 = 96 with a 56 px toolbar.
     */
    private val peekOffset by lazy {
        maxOf(
            resources.getDimension(R.dimen.parking_warning_height),
            -resources.getDimension(R.dimen.campers_choice_margin)
        ) + toolbarHeight
    }

    /**
     * Keyboard visibility saved in onStop; onStart reopens the keyboard only when this is exactly
     * true, so false or null leave it closed.
     */
    private var lastLayoutState: Boolean? = false

    /**
     * Each array groups the sheet states that share one reaction in onStateChanged; a state can
     * sit in several, e.g. STATE_COLLAPSED is in the first three.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        val modesWithoutPeek = arrayOf(STATE_HIDDEN, STATE_COLLAPSED, STATE_EXPANDED)
        val modesMobile = arrayOf(STATE_HIDDEN, STATE_COLLAPSED, STATE_HALF_EXPANDED)
        val modesWithoutHalf = arrayOf(STATE_HIDDEN, STATE_COLLAPSED)
        val returnToAndroidModes = arrayOf(STATE_DRAGGING, STATE_SETTLING)

        // currentTop is the sheet's visible height above the bottom. With a 200 px peek, offset
        // -0.5 gives 100; with a 1000 px sheet, offset 0.5 gives 800 * 0.5 + 200 = 600.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // slideOffset is negative between hidden and the peek height
            val currentTop = if (slideOffset < 0) {
                (slideOffset + 1) * bottomSheetBehavior.peekHeight
            } else {
                val d = bottomSheetBehavior.peekHeight.toFloat()
                (bottomSheet.height - bottomSheetBehavior.peekHeight) * slideOffset + d
            }

            // The map moves its buttons to sit above the visible part of the sheet.
            mapFragment?.moveButtons(currentTop, false)

            // Below 0.75 the toolbar stays hidden at -peekOffset; from 0.75 to 1 it slides
            // linearly down to 0. At 0.875 the factor is 0.125 / -0.25 = -0.5, so it sits halfway.
            if (slideOffset < 0.75f)
                binding.toolbarArea.translationY = -peekOffset
            else {
                binding.toolbarArea.translationY = peekOffset * ((1 - slideOffset) / -0.25f)
            }

            // updateControls(slideOffset) below sets layerButton, overlayCount and listButton
            // again from the offset alone, so after a slide those values decide visibility.
            binding.layerButton.isVisible =
                slideOffset < 0.55f && searchViewModel.filterState.value == "list"
            binding.overlayCount.isVisible =
                binding.layerButton.isVisible && (mapViewModel.selectedLayers.value?.size ?: 0) > 0
            binding.listButton.isVisible = slideOffset < 0.45f
            updateCampgroundViewState()
            updateControls(slideOffset)
        }

        // Runs on every state change, including the transient dragging and settling states.
        // Several of the independent ifs below can fire for one state.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            Logger2.log('v', "onStateChanged $newState")
            if (newState in modesWithoutPeek)
                // Keeps the half-expanded stop at 10% of the height whenever the sheet rests
                // anywhere other than half-expanded.
                bottomSheetBehavior.halfExpandedRatio = 0.1f
            // Posted so the map padding is measured after the sheet's layout reflects the new
            // state.
            if (newState in modesMobile) bottomSheet.post { animateMapPadding() }
            if (newState in modesWithoutHalf)
                // A hidden or collapsed sheet always returns the screen to map mode.
                searchViewModel.filterState.value = "map"
            when (newState) {
                STATE_HIDDEN -> {
                    campgroundViewModel.campgroundState.value = null
                    backPressedCallback.isEnabled = false
                }
                else -> backPressedCallback.isEnabled = parentFragmentManager.backStackEntryCount == 0
            }
            // Read after the hidden branch, so for STATE_HIDDEN this is already null and the
            // padding below animates to 0.
            val item = campgroundViewModel.campgroundState.value
            // Collapsing a detail view goes back to the matching summary
            if (newState == STATE_COLLAPSED && item is CampgroundDetails)
                // If the summary is not among the loaded results, the details stay selected.
                indexOfSummary(resultsAdapter, item.id)?.let {
                    campgroundViewModel.campgroundState.value = resultsAdapter.getItem(it)
                }
            if (newState == STATE_HALF_EXPANDED) {
                // Posted so the title area updates after the half-expanded layout is applied.
                bottomSheet.post {
                    updateTitleArea(item)
                }
            }
            if (newState == STATE_EXPANDED) binding.toolbarArea.translationY = 0f
            // Icon and display-mode updates wait until the sheet comes to rest, rather than
            // running on each intermediate state.
            if (newState !in returnToAndroidModes) {
                updateSearchBarIcon()
                updateCampgroundViewState()
            }
            updateTopPadding(item, newState)
        }

        // Example: root 2000 px, sheet top 800, peek 300. Visible height 1200 > 300 and 800 <=
        // 1000, so suggestions hide and map mode switches to DETAIL. In list mode the raised
        // branch leaves displayMode unchanged; any lower position gives SUMMARY.
        private fun updateCampgroundViewState() {
            // Sheet raised above its peek height and into the upper half of the screen
            val visibleHeight = binding.root.height - binding.bottomSheet.top
            if (visibleHeight > bottomSheetBehavior.peekHeight &&
                binding.bottomSheet.top <= binding.root.height / 2
            ) {
                binding.suggestion.showing.value = false
                if (searchViewModel.filterState.value == "map")
                    campgroundViewModel.displayMode.value = ResultsTab.DETAIL
            } else {
                campgroundViewModel.displayMode.value = ResultsTab.SUMMARY
            }
            Logger2.log('v', "setCampgroundViewState: ${campgroundViewModel.displayMode.value}")
        }
    }

    /**
     * Any change of map or list mode redraws the search-bar icon and recomputes the controls.
     */
    private val modeObserver = Observer<String?> {
        updateSearchBarIcon()
    }

    private val resultsObserver = FragmentObserver(this, 0)

    /**
     * Any query change recomputes every control from current state, since null selects the full
     * branch of updateControls.
     */
    private val queryObserver = Observer<Any?> {
        updateControls(null)
    }

    private val filtersObserver = StateObserver(2, this)

    /**
     * Holds the paged result summaries. Work is dispatched on Main and diffing on Default. The
     * fragment reads the items through itemCount, peek and getItem.
     */
    val resultsAdapter: AsyncPagingDataDiffer<CampgroundSummary> = AsyncPagingDataDiffer(
        CampgroundSummary.SummaryDiffCallback(),
        ByteBufferEncoder(),
        Dispatchers.Main,
        Dispatchers.Default
    ).apply {
        // Loading in either append or refresh shows the progress indicator. Once no load is
        // running, a refresh error offers a retry. Any other outcome hides the suggestions, then
        // reconciles the selection with the new results.
        addLoadStateListener { loadState ->
            Logger2.log('v', "loadState = $loadState")
            if (loadState.append is LoadState.Loading || loadState.refresh is LoadState.Loading) {
                setProgressVisible(true)
            } else {
                setProgressVisible(false)
                if (loadState.refresh is LoadState.Error) {
                    (activity as? MainActivity)?.showErrorResource(R.string.cant_load_results, R.string.retry) {
                        resultsAdapter.retry()
                    }
                } else {
                    binding.suggestion.showing.value = false
                    // A single result in map mode is selected automatically.
                    if (itemCount == 1 && searchViewModel.filterState.value == "map") {
                        peek(0)?.let { campgroundViewModel.campgroundState.value = it }
                    } else {
                        val selected = campgroundViewModel.campgroundState.value
                        // Only a selected summary that has left the loaded results is cleared; a
                        // selected CampgroundDetails is kept.
                        if (selected is CampgroundSummary && indexOfSummary(this, selected.id) == null)
                            campgroundViewModel.campgroundState.value = null
                    }
                }
            }
        }
    }

    private val selectedItemObserver = Observer<BaseCampground?> { item ->
        if (item != null) showFrontFragment()
        updateTitleArea(item)
    }

    /**
     * The pending five-second timer for a two-finger press; any pointer lifting cancels it.
     */
    private var longPressJob: Job? = null

    var pendingFlow: Job? = null

    /**
     * Whatever currently fills the front container. The checks in this class expect
     * CampgroundFragment, SearchListFragment or ReviewDetailFragment, and the value is null when
     * the container is empty.
     */
    val frontFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.front_fragment)


    /**
     * The defaults read the current LiveData values, so each observer passes only the value that
     * changed and the other comes from its view model. The set is copied before filtering, so the
     * view model's set is not modified.
     */
    private fun updateOverlayCount(
        layers: Set<MapLayer> = mapViewModel.selectedLayers.value ?: emptySet(),
        flag: Boolean = mapViewModel.overlapping.value == true
    ) {
        val overlays = HashSet(layers).apply { removeIf(FunctionPredicate(AzTrustFilter(flag))) }
        if (overlays.isNotEmpty()) binding.overlayCount.run {
            val size = overlays.size
            // The badge caps at two characters: 8 layers show "8", while 9 or more show "9+".
            text = if (size < 9) size.toString() else "9+"
            elevation = resources.getDimension(R.dimen.count_badge_elevation)
        }
        // Called even when no overlays remain, so the badge's visibility is still recomputed from
        // the layer count.
        updateControls(null)
    }

    /**
     * Top inset is the bottom edge of the search card; bottom inset is the sheet's height minus
     * its top. Both are passed to the map, which returns early if absent.
     */
    private fun animateMapPadding() {
        val map = mapFragment ?: return
        val top = binding.searchCard.top + binding.searchCard.height
        val bottom = binding.bottomSheet.height - binding.bottomSheet.top
        // Launched in the map fragment's own scope, so the call is tied to the map's lifecycle
        // rather than this fragment's.
        map.lifecycleScope.launch {
            map.setInsets(top, 0, bottom, 0)
        }
    }

    /**
     * Open suggestions take precedence and show an up arrow, then list mode shows a down arrow.
     * Otherwise the user's avatar is bound and the method returns before the arrow tints are
     * applied.
     */
    private fun updateSearchBarIcon() {
        updateControls(null)
        val arrowDrawable: Int
        if (binding.suggestion.showing.value == true) arrowDrawable = R.drawable.ic_search_up
        else if (searchViewModel.filterState.value == "list") arrowDrawable = R.drawable.ic_search_down
        else {
            binding.searchBarIcon.bindUser(userViewModel.currentUser.value)
            return
        }
        binding.searchBarIcon.setImageResource(arrowDrawable)
        binding.searchBarIcon.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        val context = requireContext()
        binding.searchBarIcon.imageTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(context.resources, R.color.clickable, context.theme)
        )
    }

    /**
     * Progress affects controls too: while it shows, the clear and filter buttons are hidden.
     */
    private fun setProgressVisible(visible: Boolean) {
        binding.progressCircular.isVisible = visible
        updateControls(null)
    }

    /**
     * Null means a full recompute from view-model and sheet state. An offset changes only the
     * slide-driven buttons: at 0.5 the layer button shows (0.5 < 0.55) but the list button hides
     * (0.5 >= 0.45). The full branch requires filters to hold a value, or the !! throws.
     */
    fun updateControls(slideOffset: Float?) {
        val showCount = (mapViewModel.selectedLayers.value?.size ?: 0) > 0
        if (slideOffset == null) {
            val isCollapsed = binding.suggestion.showing.value != true
            val loadVisible = binding.progressCircular.isVisible
            val haveResult = searchViewModel.filters.value!!.isNotEmpty()
            val isMapMode = searchViewModel.filterState.value == "map"
            val showDetail = campgroundViewModel.campgroundState.value != null &&
                    bottomSheetBehavior.state == STATE_EXPANDED
            // Clear shows when not loading and the field has text or focus, so an empty focused
            // field can still be cleared.
            binding.clearSearch.isVisible = !loadVisible && (!binding.searchText.text.isNullOrBlank() || binding
                .searchText.hasFocus())
            binding.filterButton.isVisible = isCollapsed && !loadVisible
            binding.filterCount.isVisible = binding.filterButton.isVisible && haveResult
            binding.layerButton.isVisible = isCollapsed && isMapMode && !showDetail
            binding.overlayCount.isVisible = binding.layerButton.isVisible && showCount
            binding.listButton.isVisible =
                isCollapsed && isMapMode && !showDetail && bottomSheetBehavior.state != STATE_HALF_EXPANDED
        } else {
            binding.layerButton.isVisible = slideOffset < 0.55f
            binding.overlayCount.isVisible = binding.layerButton.isVisible && showCount
            binding.listButton.isVisible = slideOffset < 0.45f
        }
    }

    /**
     * Kept so each new padding animation cancels the previous one and two animators never write
     * topPadding at once.
     */
    private var offsetAnimator: ValueAnimator? = null

    /**
     * The target is the toolbar height only when expanded on details, reduced by the
     * campers-choice margin when a rated badge exists. For example, 56 - 16 = 40. Every other case
     * animates to 0.
     */
    fun updateTopPadding(item: BaseCampground?, state: Int) {
        Logger2.log('v', "setTopPadding $state, $item")
        var insets = 0
        if (state == STATE_EXPANDED && item is CampgroundDetails) {
            insets = resources.getDimensionPixelOffset(R.dimen.action_bar_height)
            if (item.ratingValue == 1f && !item.campersChoiceUrl.isNullOrBlank())
                insets -= resources.getDimensionPixelOffset(R.dimen.campers_choice_margin)
        }
        // Cancelled before the fragment check, so a stale animation stops even when no
        // CampgroundFragment is in front.
        offsetAnimator?.cancel()
        val campgroundFragment = frontFragment as? CampgroundFragment ?: return
        // Starts from the fragment's current padding, so an interrupted animation continues
        // without a jump.
        val progress = ValueAnimator.ofInt(campgroundFragment.topPadding, insets).setDuration(100)
        progress.addUpdateListener(AnimationUpdateListener(this, campgroundFragment))
        progress.start()
        offsetAnimator = progress
    }

    fun showFrontFragment() {
        // Replaces the front only when it is not already a campground. A back-stack entry is added
        // only over the list, so back returns to the list; from the map no entry is added.
        if (frontFragment !is CampgroundFragment) childFragmentManager.beginTransaction().run {
            replace(R.id.front_fragment, CampgroundFragment())
            if (frontFragment is SearchListFragment) addToBackStack(CampgroundFragment.TAG)
            // Allowing state loss lets this run after state is saved, at the cost that such a
            // transaction may be missing after restoration.
            commitAllowingStateLoss()
        }
    }

    /**
     * Entries are named by class name. The return inside run leaves the whole method, so a
     * repeated tap on the top screen adds nothing and leaves the keyboard as it is.
     */
    private fun replaceMainFragment(fragment: Fragment) {
        val id = fragment::class.simpleName
        parentFragmentManager.run {
            if (backStackEntryCount > 0 && getBackStackEntryAt(backStackEntryCount - 1).name == id) return
            beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right
                )
                // Added rather than replaced, so this fragment stays beneath the new screen.
                add(R.id.main_fragment, fragment)
                addToBackStack(id)
                commit()
            }
        }
        setKeyboardVisible(false)
    }

    /**
     * Focus is set before showing the IME so it has a target, and cleared when hiding. Without a
     * window nothing happens.
     */
    fun setKeyboardVisible(visible: Boolean) {
        val window = activity?.window ?: return
        if (visible) {
            binding.searchText.requestFocus()
            WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.ime())
        } else {
            binding.searchText.clearFocus()
            WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * Does nothing while another screen covers this one on the parent back stack.
     */
    fun updateTitleArea(item: BaseCampground?) {
        Logger2.log('d', "updateTitleArea: $item")

        if (parentFragmentManager.backStackEntryCount > 0) return
        val mode = searchViewModel.filterState.value
        // With nothing selected the card takes the extra snackbar elevation on top of its own.
        binding.searchCard.elevation =
            if (item == null) resources.getDimension(R.dimen.snackbar_elevation) +
                    resources.getDimension(R.dimen.search_card_elevation)
            else resources.getDimension(R.dimen.search_card_elevation)
        if (item != null) {
            setKeyboardVisible(false)
            actionBarSupport?.let {
                it.setDisplayHomeAsUpEnabled(true)
                // Back arrow in list mode, chevron down in map mode.
                it.setHomeAsUpIndicator(
                    if (mode == "list") R.drawable.ic_arrow_back_24
                    else R.drawable.ic_chevron_down_24
                )
            }
        } else if (mode == "list") actionBarSupport?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.title = null
            it.setHomeAsUpIndicator(null)
        }
        val campersChoiceUrl = item?.campersChoiceUrl
        if (campersChoiceUrl.isNullOrBlank()) {
            binding.campersChoice.alpha = 0f
            (frontFragment as? CampgroundFragment)?.scrollChangeListener = null
        } else {
            // The fade runs only while the badge is invisible, so repeat calls do not restart it.
            // The image is loaded for the current address on every call. The front fragment's
            // delegate then fades it out over toolbarHeight: half that value gives alpha 0.5.
            if (binding.campersChoice.alpha == 0f) {
                binding.campersChoice.animate()
                    .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .alpha(1f)
            }
            // Glide ties the load to this fragment's lifecycle.
            Glide.with(this)
                .load(campersChoiceUrl).fitCenter().into(binding.campersChoice)
            (frontFragment as? CampgroundFragment)?.scrollChangeListener = {
                binding.campersChoice.alpha = (1 - (it / toolbarHeight)).coerceIn(0f, 1f)
            }
        }
    }

    /**
     * Order matters: listeners and the toolbar are set up before the LiveData observers, whose
     * first deliveries use binding and the sheet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log('v')
        activity?.addMenuProvider(this, viewLifecycleOwner)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        // The callback is created enabled, so it is disabled here until the sheet state or back
        // stack enables it.
        backPressedCallback.isEnabled = false
        binding.searchText.setOnEditorActionListener(this)
        binding.searchText.addTextChangedListener(binding.suggestion)
        binding.searchText.setOnTouchListener(this)
        binding.searchBarIcon.clipToOutline = true
        binding.searchBarIcon.setOnClickListener(this)
        binding.clearSearch.setOnClickListener(this)
        binding.filterButton.setOnClickListener(this)
        binding.layerButton.setOnClickListener(this)
        binding.listButton.setOnClickListener(this)
        // Starts hidden the same way onSlide hides it while the sheet is low.
        binding.toolbarArea.translationY = -peekOffset
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        actionBarSupport?.let {
            it.elevation = resources.getDimension(R.dimen.snackbar_elevation)
            it.title = null
        }
        // The half-expanded state used below requires fit-to-contents to be off.
        bottomSheetBehavior.isFitToContents = false
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // Runs once after the first layout. It replays the expanded state, for example after
        // restoration, or only sets the map padding.
        binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removed first so later layouts do not run it again.
                view.removeOnLayoutChangeListener(this)
                if (bottomSheetBehavior.state == STATE_EXPANDED) {
                    bottomSheetCallback.onStateChanged(binding.bottomSheet, STATE_EXPANDED)
                } else {
                    animateMapPadding()
                }
            }
        })
        userViewModel.currentUser.observe(viewLifecycleOwner) { updateSearchBarIcon() }
        // The upsell banner only shows in map mode and to users without a subscription
        RemoteConfigManager.upsellBannerFlow
            .combine(userRepository.userFlow.map { it?.isSubscriber }) { message, subscribed ->
                if (subscribed == true) null else message
            }
            .combine(userViewModel.currentUser.asFlow()) { message, user ->
                if (user?.isSubscriber == true) null else message
            }
            .combine(searchViewModel.filterState.asFlow()) { message, mode ->
                binding.upsellBanner.isVisible = mode == "map" && !message.isNullOrBlank()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The field shows the query's label first, so the controls below see its text.
        searchViewModel.searchQuery.observe(viewLifecycleOwner, ObserverDispatcher(1, this))
        searchViewModel.searchQuery.observe(viewLifecycleOwner, queryObserver)
        searchViewModel.searchResults.observe(viewLifecycleOwner, resultsObserver)
        searchViewModel.filterState.observe(viewLifecycleOwner, modeObserver)
        searchViewModel.filterState.observe(viewLifecycleOwner, ScreenObserver(0, this))
        searchViewModel.filters.observe(viewLifecycleOwner, filtersObserver)
        searchViewModel.searchState.observe(viewLifecycleOwner) { state ->
            setProgressVisible(state is UiState.Loading)
        }
        // Each observer passes only its own changed value and leaves the other to its default.
        mapViewModel.selectedLayers.observe(viewLifecycleOwner) { updateOverlayCount(it) }
        mapViewModel.overlapping.observe(viewLifecycleOwner) { updateOverlayCount(flag = it) }
        campgroundViewModel.campgroundState.observe(viewLifecycleOwner, MapObserver(this, 0))
        // distinctUntilChanged skips repeated values, so the suggestion text is copied from the
        // field only when suggestions open.
        binding.suggestion.showing.distinctUntilChanged().observe(viewLifecycleOwner) { isShowing ->
            updateSearchBarIcon()
            if (isShowing) binding.suggestion.text = binding.searchText.text
        }
        parentFragmentManager.addOnBackStackChangedListener(this)
    }

    /**
     * Removals run before super while the binding is still reachable. The menu provider and back
     * callback were bound to the view lifecycle and leave with it.
     */
    override fun onDestroyView() {
        Logger2.log('v')
        binding.searchText.onFocusChangeListener = null
        binding.searchText.removeTextChangedListener(binding.suggestion)
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        parentFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroyView()
    }

    override fun onStop() {
        Logger2.log('v')
        lastLayoutState = binding.root.isImeVisible
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        Logger2.log('v')
        // Posted so the keyboard request runs after the view is attached and laid out.
        binding.searchText.post {
            if (lastLayoutState == true) setKeyboardVisible(true)
        }
    }

    /**
     * Adds no items; the class is a MenuProvider only to receive the home button.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Home goes through the dispatcher, so backPressedCallback decides what it does.
        if (menuItem.itemId == android.R.id.home) {
            (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }
        return false
    }

    /**
     * Only the search action is consumed; blank text is swallowed without searching, and other
     * actions fall through to default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val text = binding.searchText.text.toString()
            if (!text.isBlank()) {
                searchViewModel.search(SearchQuery.TextQuery(text), true)
            }
            return true
        }
        return false
    }

    override fun onClick(view: View?) {
        Logger2.log('d', "onClick '${view?.contentDescription}'")
        when (view) {
            // The three branches match the icon chosen in updateSearchBarIcon: up arrow, down
            // arrow, avatar.
            binding.searchBarIcon -> {
                if (binding.suggestion.showing.value == true) {
                    setKeyboardVisible(false)
                    // The suggestions close on the next frame, after the keyboard hide has been
                    // requested.
                    binding.suggestion.post { binding.suggestion.showing.value = false }
                } else if (searchViewModel.filterState.value == "list") {
                    searchViewModel.filterState.value = "map"
                } else {
                    NavDescriptorFragment.NavigationHelper.showNavigationFragment(activity, MyProfileFragment.navigationTarget)
                }
            }
            binding.clearSearch -> {
                searchViewModel.clearSearch()
                // Reopens the keyboard so a new query can be typed at once.
                setKeyboardVisible(true)
            }
            binding.filterButton -> replaceMainFragment(FilterFragment())
            binding.layerButton -> replaceMainFragment(LayersFragment())
            binding.listButton -> searchViewModel.filterState.value = "list"
        }
    }

    // Holding a second finger on the search field for five seconds opens the environment picker
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // Starts on a second finger (pointer index 1); in debug mode any press starts it.
                if (event.actionIndex == 1 || Logger2.debug) {
                    Logger2.log('d', "Double press started")
                    val current = ApiClient.environment.value
                    val environments = ApiClient.Environment.values()
                    // Holds the chosen index so the single-choice and OK listeners share one
                    // mutable value, starting at the current environment.
                    val selectedIndex = Ref.IntRef().apply { element = environments.indexOf(current) }
                    val names = environments.map { it.name }.toTypedArray()
                    // A new press replaces any pending timer, so only one dialog can be scheduled.
                    longPressJob?.cancel()
                    longPressJob = CoroutineScope(Dispatchers.Main).launch {
                        delay(5000)
                        Logger2.log('d', "Double long press detected")
                        // Cleared before the dialog so a later finger lift does not log a cancel.
                        longPressJob = null
                        binding.searchText.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        AlertDialog.Builder(requireContext())
                            .setTitle("Select environment:\n(note that this will log you out)")
                            .setSingleChoiceItems(names, selectedIndex.element, SelectionClickListener(selectedIndex))
                            .setCancelable(true)
                            .setNegativeButton("Cancel", null)
                            .setPositiveButton("OK", EnvironmentClickListener(selectedIndex, current!!, this@SearchFragment))
                            .show()
                    }
                    return !Logger2.debug
                }
            }
            // Any finger lifting, or a cancel, stops the pending timer.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                longPressJob?.let {
                    it.cancel()
                    Logger2.log('d', "Double long press canceled")
                }
            }
        }
        // Otherwise the field handles the event normally.
        return v.onTouchEvent(event)
    }

    /**
     * When another screen is on top, this screen's back handling and suggestions are turned off.
     * Once the stack is empty, its toolbar is reinstated as the action bar and both are enabled
     * again.
     */
    override fun onBackStackChanged() {
        Logger2.log('d', "onBackStackChanged ${parentFragmentManager.backStackEntryCount}")
        if (parentFragmentManager.backStackEntryCount > 0) {
            backPressedCallback.isEnabled = false
            binding.suggestion.isEnabled = false
        } else {
            backPressedCallback.isEnabled = bottomSheetBehavior.state != STATE_HIDDEN
            with(activity as AppCompatActivity) {
                setSupportActionBar(binding.toolbar)
            }
            binding.suggestion.isEnabled = true
            // If a roadblock is set while details show, map mode collapses the sheet. In list mode
            // the child stack pops back to the campground entry, keeping that entry.
            if (campgroundViewModel.roadblock.value != null &&
                campgroundViewModel.displayMode.value == ResultsTab.DETAIL
            )
                if (searchViewModel.filterState.value == "map") bottomSheetBehavior.state = STATE_COLLAPSED
                else childFragmentManager.popBackStack(CampgroundFragment.TAG, 0)
            // The title reflects a selection only when the sheet is expanded.
            updateTitleArea(
                if (bottomSheetBehavior.state == STATE_EXPANDED)
                    campgroundViewModel.campgroundState.value else null
            )
        }
    }

    /**
     * Null when the container is empty or holds something other than a SearchMapFragment.
     */
    val mapFragment: SearchMapFragment?
        get() = childFragmentManager.findFragmentById(R.id.map_fragment) as? SearchMapFragment

    /**
     * Each sheet state gets one back step. Expanded closes a review, then collapses in map mode,
     * then returns from a campground to the list, else leaves list mode. Collapsed hides the
     * sheet, and half-expanded expands it; other states do nothing.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            var item: BaseCampground? = null
            Logger2.log('d')
            when (bottomSheetBehavior.state) {
                STATE_EXPANDED -> {
                    if (frontFragment is ReviewDetailFragment) {
                        childFragmentManager.popBackStackImmediate()
                        // Only this branch restores the title with the current selection; the
                        // others clear it with null.
                        item = campgroundViewModel.campgroundState.value
                    } else if (searchViewModel.filterState.value == "map") bottomSheetBehavior.state = STATE_COLLAPSED
                    else if (frontFragment is CampgroundFragment) childFragmentManager.popBackStackImmediate()
                    else searchViewModel.filterState.value = "map"
                    updateTitleArea(item)
                }
                STATE_COLLAPSED -> {
                    bottomSheetBehavior.state = STATE_HIDDEN
                    childFragmentManager.popBackStackImmediate()
                }
                STATE_HALF_EXPANDED -> bottomSheetBehavior.state = STATE_EXPANDED
            }
        }
    }

    /**
     * Looked up on each access; BottomSheetBehavior.from throws if the sheet has no bottom-sheet
     * behavior in its layout params.
     */
    val bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
        get() = BottomSheetBehavior.from(binding.bottomSheet)

    /**
     * Null when the activity is not an AppCompatActivity or has no support action bar set.
     */
    private val actionBarSupport: ActionBar?
        get() = (activity as? AppCompatActivity)?.supportActionBar

    /**
     * Supplies the fragment's view through requireView, so access outside the view's lifetime
     * throws.
     */
    private class BindingDelegate :
        DelegatedViewBindingProperty<Fragment, FragmentSearchBinding>(FragmentSearchBinding::class.java) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    companion object {
        /**
         * Linear scan of loaded positions using peek, which does not trigger page loads. It
         * returns the first match; unloaded null slots never match, and an empty list gives null.
         */
        fun indexOfSummary(list: AsyncPagingDataDiffer<CampgroundSummary>, id: Long): Int? {
            for (i in 0 until list.itemCount) {
                if (list.peek(i)?.id == id) return i
            }
            return null
        }
    }
}
