/*
 * Shows paged search results as alternating rows: campgrounds on even positions, and on odd
 * positions either a thin divider or, when ads are shown, an upsell banner at fixed slots. Two
 * observers started in the constructor keep the rows current: favorites changes redraw campgrounds
 * whose favorite flag is stale, and a combined user and remote-config flow toggles shouldShowAds.
 * Changing shouldShowAds or selectedCampground notifies only the affected positions, and binding
 * reads both values back along with the cached favorites. Tapping a campground hands it to the
 * activity-scoped CampgroundViewModel and switches to the detail tab.
 */
package app.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.CampgroundItemBinding
import app.campground.BaseCampground
import app.campground.ResultsTab
import app.services.RemoteConfigManager
import com.selvitix.android.R
import com.selvitix.models.User
import com.selvitix.repositories.FavoritesRepository
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.SearchViewModel
import com.selvitix.viewmodels.UserViewModel
import com.selvitix.views.UpsellBannerView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import ui.findActivityInParent
import java.security.InvalidKeyException

class SearchListAdapter(
    private val fragment: Fragment
) : PagingDataAdapter<SearchViewModel.SearchUiState, ViewHolder>(SearchViewModel.SearchUiState.DiffCallback()) {
    private val layoutInflater = LayoutInflater.from(fragment.context)
    var selectedCampground by SelectedCampgroundProperty()
    /**
     * Starts false, so no banners show until the combined flow below emits; each assignment runs
     * ShouldShowAdsProperty.
     */
    private var shouldShowAds by ShouldShowAdsProperty(false)
    private val favoritesRepository = FavoritesRepository.getInstance(fragment.requireContext())

    /**
     * Runs at construction and uses viewLifecycleOwner, so the adapter must be created while the
     * fragment's view exists; both subscriptions end when that view is destroyed.
     */
    init {
        favoritesRepository.favoritesFlow.asLiveData().observe(fragment.viewLifecycleOwner) { favoriteIds: List<Long>? ->
            for (i in 0 until itemCount step 2) {
                // Only even positions are checked, since odd ones never hold campgrounds; getItem
                // also reports the access to Paging, which can trigger page loads.
                val searchUiState = getItem(i)
                if (searchUiState is SearchViewModel.SearchUiState.CampgroundItem
                        && searchUiState.campground != null && searchUiState.campground!!.isFavorite != favoriteIds?.contains(
                        searchUiState.campground!!.id
                    )
                ) {
                    // Rebinding is enough, because onBindViewHolder recomputes isFavorite from the
                    // favorites cache.
                    notifyItemChanged(i)
                }
            }
        }
        // Ads show only for a non-subscriber, with a null user counting as one, while the upsell
        // URL is non-null and non-blank. The flow's emitted values are unused; it exists only for
        // this assignment.
        val shouldNotShowAds = combine(
            ViewModelProvider(fragment.requireActivity()).get(UserViewModel::class.java).currentUser.asFlow(),
            RemoteConfigManager.upsellBannerFlow
        ) { user: User?, upsellUrl: String? ->
            shouldShowAds = user?.isSubscriber != true && upsellUrl != null && !upsellUrl.isBlank()
        }
        shouldNotShowAds.launchIn(fragment.viewLifecycleOwner.lifecycleScope)
    }

    // Even positions hold campgrounds, odd positions dividers; some dividers are replaced by upsell banners.
    override fun getItemViewType(position: Int) = when {
        position % 2 == 0 -> VIEW_TYPE_CAMPGROUND
        shouldShowAds -> when (val adIndex = (position - 1) / 2) {
            // Worked slots: position 1 is a banner only when the list has exactly two items, and
            // position 3 always is. After that, every 20th position is one (23, 43, ...), because
            // adIndex 11, 21, ... passes the modulo test.
            0 -> VIEW_TYPE_AD.takeIf { itemCount == 2 } ?: VIEW_TYPE_DIVIDER
            1 -> VIEW_TYPE_AD
            else -> if ((adIndex - 1) % 10 == 0) VIEW_TYPE_AD else VIEW_TYPE_DIVIDER
        }
        else -> VIEW_TYPE_DIVIDER
    }

    /**
     * Linear scan over all positions; returns -1 for a null id or when no campground row has that
     * id.
     */
    fun findPositionOfCampground(campgroundId: Long?): Int {
        if (campgroundId != null) {
            for (i in 0 until itemCount) {
                if ((getItem(i) as? SearchViewModel.SearchUiState.CampgroundItem)?.campground?.id == campgroundId) {
                    return i
                }
            }
        }
        return -1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val listItem = getItem(position)
        val campground = (listItem as? SearchViewModel.SearchUiState.CampgroundItem)?.campground
        if (campground != null) {
            Logger2.log('v', "Binding $campground to position $position")
            if (holder is CampgroundViewHolder) {
                // Takes the latest emitted favorites without suspending; if nothing has been
                // emitted yet, every campground is bound as not favorite.
                val favoriteIds = favoritesRepository.favoritesFlow.replayCache.firstOrNull()
                val binding = holder.binding
                // Writes the flag onto the campground object itself, and the favorites observer
                // later compares that flag against new emissions.
                campground.isFavorite = favoriteIds?.contains(campground.id) == true
                binding.summary.campground = campground
                binding.thumbnails.campground = campground
                // Highlights the row whose id matches selectedCampground. Divider and banner rows
                // skip binding because they are built complete in onCreateViewHolder.
                binding.root.isSelected =
                    selectedCampground != null && campground.id == selectedCampground!!.id
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        VIEW_TYPE_CAMPGROUND -> CampgroundViewHolder(
            CampgroundItemBinding.inflate(layoutInflater, parent, false)
        )
        VIEW_TYPE_DIVIDER -> DividerViewHolder(fragment.requireContext())
        VIEW_TYPE_AD -> UpsellBannerViewHolder(fragment.requireContext())
        else -> throw InvalidKeyException("Invalid view type: $viewType")
    }

    private inner class ShouldShowAdsProperty(initialValue: Boolean) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (newValue != oldValue) {
                Logger2.log('d', "shouldShowAds set to $newValue")
                // Worked example: with 50 items, positions 3, 23 and 43 are refreshed, which are
                // the slots getItemViewType turns into banners; with 2 items, only position 1 is
                // refreshed.
                if (itemCount != 0) {
                    if (itemCount == 2) {
                        notifyItemChanged(1)
                    } else {
                        // Refresh every position that can hold an upsell banner
                        notifyItemChanged(3)
                        for (i in 1..(itemCount - 3) / 20) {
                            notifyItemChanged(i * 20 + 3)
                        }
                    }
                }
            }
        }
    }

    private inner class SelectedCampgroundProperty : ObservableProperty<BaseCampground?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: BaseCampground?,
            newValue: BaseCampground?
        ) {
            // Both the newly and the previously selected rows are refreshed so the highlight
            // moves; a campground with no matching row is skipped.
            val newPosition = findPositionOfCampground(newValue?.id)
            if (newPosition > -1) {
                notifyItemChanged(newPosition)
            }
            val oldPosition = findPositionOfCampground(oldValue?.id)
            if (oldPosition > -1) {
                notifyItemChanged(oldPosition)
            }
        }
    }

    /**
     * Full-width strip as tall as search_list_spacing.
     */
    private inner class DividerViewHolder(context: Context) : ViewHolder(View(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelOffset(R.dimen.search_list_spacing)
        )
        setBackgroundResource(R.color.card_border)
    })

    private inner class UpsellBannerViewHolder(context: Context) :
        ViewHolder(
            UpsellBannerView(context)
                .apply {
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    val padding = resources.getDimensionPixelOffset(R.dimen.search_list_spacing)
                    setPadding(padding, padding, padding, padding)
                })

    private inner class CampgroundViewHolder(val binding: CampgroundItemBinding) :
        ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Uses the campground last bound to this row, and returns without action if none was
            // bound or no hosting activity is found.
            val campground = binding.summary.campground ?: return
            val viewModel = binding.root.findActivityInParent?.let { ViewModelProvider(it)[CampgroundViewModel::class.java] } ?: return
            viewModel.campgroundState.value = campground
            viewModel.displayMode.value = ResultsTab.DETAIL
        }
    }

    /**
     * getItemViewType and onCreateViewHolder must agree on these three values; any other value
     * throws InvalidKeyException.
     */
    companion object {
        const val VIEW_TYPE_CAMPGROUND = 0
        const val VIEW_TYPE_DIVIDER = 1
        const val VIEW_TYPE_AD = 2
    }
}
