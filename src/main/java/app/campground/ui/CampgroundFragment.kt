/*
 * Shows one campground inside a bottom sheet, switching between a compact summary and a detail
 * view with five tabbed sub-pages, a banner ad for non-subscribers and a booking or call button.
 * onViewCreated wires the tab pager, click, scroll and layout listeners, then observes
 * activity-scoped view models. Campground, load-state, display-mode and user changes all lead to
 * setContentVisible and updateActionBarTitle. The toolbar title depends on topPadding and the
 * scroll position together. onDestroyView releases the ad, tab mediator, scroll and tab listeners
 * and pager adapter that were set up for the view.
 */
package app.campground.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.campground.BaseCampground
import app.campground.ResultsTab
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import app.binding.CampgroundBinding
import com.selvitix.domain.CampgroundDetails
import com.selvitix.domain.CampgroundSummary
import com.selvitix.fragments.campground.ReviewListFragment
import com.selvitix.fragments.ugc.AddPhotosFragment
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.SearchViewModel
import com.selvitix.viewmodels.UserViewModel
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.paging.LoadState
import com.selvitix.utils2.Logger2
import app.maintenance.NavDescriptorFragment.NavigationHelper
import app.selvitix.tasks.PhotosViewModel
import viewutils.findBottomSheetBehavior
import ui.setMargins
import java.security.InvalidKeyException
import kotlin.properties.Delegates

class CampgroundFragment : CampgroundBaseFragment(), MenuProvider, View.OnClickListener, View.OnScrollChangeListener,
    View.OnLayoutChangeListener {

    /**
     * Top inset of the content area, set from outside; a change re-pads contentArea and
     * re-evaluates the title, because the title threshold compares the scroll position with this
     * value. Assigning an equal value does nothing. A different value may only be set while the
     * view exists, since binding goes through requireView.
     */
    var topPadding: Int by Delegates.observable(0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            with(binding.contentArea) {
                updatePadding(top = newValue)
            }
            updateActionBarTitle()
        }
    }

    /**
     * Every assignment, even of an unchanged value, asks the activity to rebuild its options menu;
     * with no activity attached nothing happens.
     */
    private var isFavoriteInProgress: Boolean by Delegates.observable(false) { _, _, _ ->
        activity?.invalidateOptionsMenu()
    }

    /**
     * Resolved against the fragment's current root view through requireView, so reading it before
     * the view is created or after it is destroyed throws IllegalStateException.
     */
    val binding by object : DelegatedViewBindingProperty<Fragment, CampgroundBinding>(
        CampgroundBinding::class.java
    ) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    /**
     * Both view models are scoped to the activity, so state such as displayMode and subNavIndex is
     * shared with other fragments of that activity and outlives this fragment's view.
     */
    private val campgroundViewModelDelegate = activityViewModels<CampgroundViewModel>()

    private val campgroundViewModel by campgroundViewModelDelegate

    private val userViewModelDelegate = activityViewModels<UserViewModel>()

    private val userViewModel by userViewModelDelegate

    /**
     * Created the first time detail content is shown to a non-subscriber, reused for later
     * toggles, and destroyed in onDestroyView.
     */
    private var adView: AdManagerAdView? = null

    /**
     * Found from the root view in onViewCreated; every use goes through a safe call, so nothing
     * happens while it is null.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * One object serves as pager adapter, tab-label strategy for TabLayoutMediator and
     * tab-selection listener. Positions 0 to 4 must agree across createFragment, onConfigureTab
     * and getItemCount, so adding a page means changing all three.
     */
    inner class SubNavAdapter : FragmentStateAdapter(this), TabLayoutMediator.TabConfigurationStrategy,
        TabLayout.OnTabSelectedListener {

        override fun createFragment(position: Int): Fragment {
            Logger2.log('v', "createFragment $position")
            // A position outside 0 to 4 throws, which can only happen if this mapping and
            // getItemCount fall out of step.
            return when (position) {
                0 -> CampgroundOverviewFragment()
                1 -> ReviewListFragment()
                2 -> CellularFragment()
                3 -> QuestionsFragment()
                4 -> NoteListFragment()
                else -> throw InvalidKeyException()
            }
        }

        override fun getItemCount(): Int = 5

        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // An unknown position maps to 0, which is not a valid resource id, so the tab keeps
            // whatever text it already had.
            val text = when (position) {
                0 -> R.string.overview
                1 -> R.string.reviews
                2 -> R.string.cellular
                3 -> R.string.q_and_a
                4 -> R.string.notes
                else -> 0
            }
            if (text != 0) {
                tab.setText(text)
            }
            Logger2.log('v', "onConfigureTab $position ${tab.text}")
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            Logger2.log('d', "onTabSelected $tab")
            // Stores the selected index in the shared view model, read from the TabLayout rather
            // than from the tab argument.
            campgroundViewModel.subNavIndex.value = binding.subnavTabs.selectedTabPosition
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

    }

    /**
     * Valid only between onViewCreated and the adapter reset in onDestroyView; while the pager has
     * no adapter, the cast throws.
     */
    private val subNavAdapter
        get() = binding.subnavViews.adapter as SubNavAdapter

    private var tabMediator: TabLayoutMediator? = null

    /**
     * On each displayMode emission, DETAIL shows the detail views and starts loadDetails; any
     * other mode hides them. The thumbnails always receive the mode, and the title is
     * re-evaluated.
     */
    private val displayModeObserver = Observer<ResultsTab> { viewMode ->
        setContentVisible(viewMode == ResultsTab.DETAIL)
        binding.thumbnails.viewState = viewMode
        if (viewMode == ResultsTab.DETAIL) {
            loadDetails()
        }
        updateActionBarTitle()
    }

    /**
     * Receives the new vertical scroll offset on each scroll change, after the title check has
     * run.
     */
    var scrollChangeListener: ((x: Int) -> Unit)? = null

    /**
     * The last resize runnable posted by onLayoutChange, kept so that a newer height change can
     * cancel it; the runnable clears this when it runs.
     */
    private var pendingLayoutRunnable: Runnable? = null

    /**
     * Returns the currently displayed campground */
    fun getCampground(): BaseCampground? {
        return binding.campgroundSummary.campground
    }

    /**
     * Returns the view mode of the [CampgroundFragment] */
    fun getViewMode(): ResultsTab {
        return campgroundViewModel.displayMode.value
    }

    /**
     * Shows or hides the detail content of the [CampgroundBinding] */
    private fun setContentVisible(visible: Boolean) {
        binding.headsUp.visibility = if (visible) View.VISIBLE else View.GONE
        binding.contacts.visibility = if (visible) View.VISIBLE else View.GONE
        binding.subnavTabs.visibility = if (visible) View.VISIBLE else View.GONE
        binding.subnavViews.visibility = if (visible) View.VISIBLE else View.GONE

        // The ad appears only in detail mode and only when the current user is not known to be a
        // subscriber; a null user or a null isSubscriber counts as not subscribed.
        if (visible && userViewModel.currentUser.value?.isSubscriber != true) {
            // On first use this creates the ad view and inserts it at the index of subnavTabs,
            // which places it directly above the tabs. Blocking descendant focus keeps the ad from
            // taking focus. The ad is requested once, and later calls only toggle its visibility.
            val ad = adView ?: AdManagerAdView(requireContext()).apply {
                setAdSizes(
                    AdSize.BANNER,
                    AdSize.LARGE_BANNER,
                    AdSize.MEDIUM_RECTANGLE
                )
                adUnitId = getString(R.string.ad_unit_id)
                binding.contentArea.addView(
                    this,
                    binding.contentArea.indexOfChild(binding.subnavTabs),
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                setMargins(top = resources.getDimensionPixelOffset(R.dimen.card_padding))
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                loadAd(AdManagerAdRequest.Builder().build())
            }
            adView = ad
            ad.visibility = View.VISIBLE
        } else {
            adView?.visibility = View.GONE
        }


        // The call-to-action shows only in detail mode: TYPE_BOOK shows it without an icon,
        // TYPE_CALL shows it with an external-link icon, and any other type or a missing
        // campground hides ctaArea.
        val showCta = if (visible) {
            when (getCampground()?.resolveTypeCode()) {
                BaseCampground.TYPE_BOOK -> {
                    binding.ctaButton.setIconResource(0)
                    true
                }
                BaseCampground.TYPE_CALL -> {
                    binding.ctaButton.setIconResource(R.drawable.ic_open_in_new_24)
                    true
                }
                else -> false
            }
        } else {
            false
        }

        binding.ctaArea.visibility = if (showCta) View.VISIBLE else View.GONE

    }

    /**
     * Updates the action bar title */
    fun updateActionBarTitle() {
        // Without an AppCompat action bar nothing changes.
        val toolbar = (activity as? AppCompatActivity)?.supportActionBar
        if (toolbar != null) {
            // A summary clears the title. For details with topPadding 200, a scrollY of 250 shows
            // the name and the category/city text, while a scrollY of 200 is not greater and takes
            // the placeholder branch. Any other campground type leaves the toolbar unchanged.
            when (val campground = getCampground()) {
                is CampgroundSummary -> {
                    toolbar.title = null
                    toolbar.subtitle = null
                }
                is CampgroundDetails -> {
                    val scrollY = binding.scrollArea.scrollY
                    val topPadding = this.topPadding
                    if (scrollY > topPadding) {
                        toolbar.title = campground.name
                        toolbar.subtitle = binding.campgroundSummary.binding.categoryAndCity.text
                    } else {
                        // The placeholder title is used when the website is null or blank;
                        // otherwise no title is shown.
                        toolbar.title = if (campground.website?.isNullOrBlank() != false) {
                            getString(R.string.location_details)
                        } else {
                            null
                        }
                        toolbar.subtitle = null
                    }
                }
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.campground_details, menu)
    }

    /**
     * Share builds a plain-text chooser from the campground's name and slugName; with no
     * campground, both templates render "null". Every item returns false, including share.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.share -> {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TITLE, "Trailbook: ${getCampground()?.name}")
                    .putExtra(Intent.EXTRA_TEXT, "https://www.trailbook.example/${getCampground()?.slugName}"),
                    "Share URL"))
            }
        }
        return false
    }


    override fun onClick(v: View) {
        // Matches the clicked view by identity. A tap on contentArea expands the sheet only in
        // summary mode.
        when (v) {
            binding.contentArea -> {
                if (getViewMode() == ResultsTab.SUMMARY) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            binding.addPhotos -> {
                NavigationHelper.showNavigationFragment(activity, AddPhotosFragment.navConfig, null)
            }
            binding.ctaButton -> {
                // The cast throws when the campground is a summary or null; that and any failure
                // in openBooking are caught. If the activity is a MainActivity, an error dialog is
                // shown whose callback shows the generic error.
                try {
                    (getCampground() as CampgroundDetails).openBooking(requireActivity())
                } catch (e: Exception) {
                    (activity as? MainActivity)?.showErrorResource(R.string.cant_check_avail, R.string.ok) {
                        (activity as? MainActivity)?.also { activity ->
                            MainActivity.showGenericError(activity, null)
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs before super so binding is still reachable. The null listener is cast to select the
     * NestedScrollView overload. The tab listener must be removed before the adapter is cleared,
     * because the subNavAdapter getter casts the current adapter.
     */
    override fun onDestroyView() {
        Logger2.log('v')
        adView?.destroy()
        adView = null
        tabMediator?.detach()
        binding.scrollArea.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        binding.subnavTabs.removeOnTabSelectedListener(subNavAdapter)
        binding.subnavViews.adapter = null
        super.onDestroyView()
    }


    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val height = bottom - top
        val oldHeight = oldBottom - oldTop

        // Only height changes in detail mode schedule work. The pending runnable is cancelled and
        // a new one posted 100 ms later, so changes at 0, 40 and 90 ms lead to a single resize at
        // about 190 ms.
        if (height != oldHeight) {
            if (getViewMode() == ResultsTab.DETAIL) {
                pendingLayoutRunnable?.also {
                    v.removeCallbacks(it)
                }

                // Sizes the tab pager to the bottom sheet minus toolbar, tabs and call-to-action area
                val layoutRunnable = Runnable {
                    pendingLayoutRunnable = null
                    // getView is null if the view was destroyed before the delay ran, and then
                    // nothing is resized.
                    getView()?.run {
                        Logger2.log('v', "onLayoutChange, height = $height")

                        val bottomSheetHeight =
                            (activity?.findViewById<View>(R.id.bottom_sheet)?.height ?: 0)


                        val contactsHeight = if (binding.ctaArea.isVisible) {
                            binding.ctaArea.height
                        } else {
                            0
                        }

                        val toolbarHeight =
                            (activity?.findViewById<View>(R.id.toolbar)?.height ?: 0)

                        binding.subnavViews.updateLayoutParams {
                            // For example, a 1600 px sheet with a 150 px toolbar, 120 px tabs and
                            // a visible 200 px CTA area gives the pager 1130 px. A view that is
                            // not found counts as 0.
                            this.height = bottomSheetHeight - toolbarHeight - binding.subnavTabs.height - contactsHeight
                        }

                    }
                }

                v.postDelayed(layoutRunnable, 100)
                pendingLayoutRunnable = layoutRunnable
                return
            }
        }

    }

    override fun onScrollChange(v: View?, scrollX: Int, key: Int, oldScrollX: Int, oldKey: Int) {
        // Here key is the vertical scroll offset. Events from a detached view are ignored.
        if (v == null || !v.isAttachedToWindow) {
            return
        }
        // ctaArea is selected while more content lies below.
        binding.ctaArea.isSelected = binding.scrollArea.canScrollVertically(1)
        val topPadding = this.topPadding
        // The title is refreshed only when the offset crosses topPadding. With topPadding 200, a
        // scroll from 190 to 210 crosses it, but one from 210 to 260 does not.
        if (key > topPadding != oldKey > topPadding) {
            updateActionBarTitle()
        }

        scrollChangeListener?.invoke(key)

    }

    override fun onStart() {
        super.onStart()
        Logger2.log('v')
        // Each start makes the sheet hideable again.
        bottomSheetBehavior?.isHideable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log('v')
        activity?.addMenuProvider(this, viewLifecycleOwner)
        // The adapter must be set before subNavAdapter is read, and the mediator is attached only
        // after both the adapter and the listener are in place.
        binding.subnavViews.adapter = SubNavAdapter()
        binding.subnavTabs.addOnTabSelectedListener(subNavAdapter)

        tabMediator = TabLayoutMediator(binding.subnavTabs, binding.subnavViews, subNavAdapter).also { it.attach() }
        binding.contentArea.addOnLayoutChangeListener(this)
        binding.addPhotos.setOnClickListener(this)
        binding.contentArea.setOnClickListener(this)
        binding.scrollArea.setOnScrollChangeListener(this)
        binding.ctaButton.setOnClickListener(this)
        binding.ctaArea.isSelected = true
        bottomSheetBehavior = findBottomSheetBehavior(binding.root)

        // Each emission sets the campground on the summary and the thumbnails, hides the error
        // view and adds another layout listener to the summary.
        campgroundViewModel.campgroundState.observe(viewLifecycleOwner) { campground ->
            Logger2.log('d', "showCampground: $campground")
            binding.campgroundSummary.campground = campground
            binding.campgroundSummary.addOnLayoutChangeListener(ScrollAreaLayoutListener(this))
            binding.thumbnails.campground = campground
            binding.errorView.isVisible = false
        }

        // Loading and NotLoading show content according to the current mode. Error hides the
        // content and shows an enabled error view whose click retries.
        campgroundViewModel.loadState.observe(viewLifecycleOwner) { loadState ->
            val showContent = loadState is LoadState.Loading || loadState is LoadState.NotLoading
            if (showContent) {
                setContentVisible(getViewMode () == ResultsTab.DETAIL)
            } else if (loadState is LoadState.Error) {
                setContentVisible(false)
                with (binding.errorView) {
                    visibility = View.VISIBLE
                    isEnabled = true
                    setOnClickListener(RetryClickListener(this@CampgroundFragment))
                }
            }
        }

        // displayMode is converted to LiveData so that it follows the view lifecycle like the
        // other observers.
        campgroundViewModel.displayMode.asLiveData().observe(viewLifecycleOwner, displayModeObserver)

        // Only non-null roadblock events open a navigation fragment.
        campgroundViewModel.roadblock.observe(viewLifecycleOwner) { roadblockEvent ->
            roadblockEvent?.also {
                Logger2.log('d', "Showing roadblock. ${lifecycle.currentState}")
                NavigationHelper.showNavigationFragment(activity, it.provideDescriptor(), null)
            }
        }


        // Scrolls the thumbnails to the index of the photo selected elsewhere in the activity; a
        // null photo or index is ignored.
        ViewModelProvider(requireActivity()).get(PhotosViewModel::class.java)
            .selectedPhoto.observe(viewLifecycleOwner) { photo ->
                photo?.index?.also { index ->
                    binding.thumbnails.scrollToPosition(index)
                }
            }

        // A user change in detail mode re-runs setContentVisible, so the ad is added or hidden to
        // match the subscription.
        userViewModel.currentUser.observe(viewLifecycleOwner) {
            if (getViewMode() == ResultsTab.DETAIL) {
                setContentVisible(true)
            }
        }

    }

    /**
     * Loads the shown campground again, after a failed load.
     */
    fun refreshCampground() {
        // Requests the details again with the shown id and photos; nothing happens when no
        // campground is shown.
        getCampground()?.let { campgroundViewModel.loadDetails(it.id, it.photos) }
    }

    /**
     * Sets the tracking context from the search view and loads the details of the shown summary */
    fun loadDetails() {
        val searchViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        // A filter state of "map" selects the map tracking context; any other value, including
        // null, selects the list context.
        campgroundViewModel.trackingContext = if (searchViewModel.filterState.value == "map") {
            R.string.track_context_search_map
        } else {
            R.string.track_context_search_list
        }
        val summary = getCampground() as? CampgroundSummary
        if (summary != null) {
            Logger2.log('d', "loadDetails: ${summary.name}")
            // Details are requested only for a plain summary; a campground that is already
            // CampgroundDetails is not loaded again.
            if (summary !is CampgroundDetails) {
                campgroundViewModel.loadDetails(summary.id, summary.photos)
            }
        }
    }

    companion object {
        /**
         * The canonical name of the class enclosing the companion, that is, this fragment's fully
         * qualified name.
         */
        val TAG: String = Companion::class.java.enclosingClass.canonicalName
    }
}
