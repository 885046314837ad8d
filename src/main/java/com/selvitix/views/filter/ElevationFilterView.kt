/*
 * Shows a subscriber-only elevation range slider and turns slider moves into an
 * ElevationRangeFilter in the search view model's filter set. The slider works in the units
 * convertDistance returns, while filters hold whole feet, and metersToFeet and feetToMeters
 * convert between the two. onAttachedToWindow sets up the labels, the slider bounds and the
 * overlay, then starts a filter observer that moves the thumbs and a user observer that unlocks
 * the view for subscribers. onDetachedFromWindow removes the listener and both observers, so the
 * next attach does not add them twice.
 */
package com.selvitix.views.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.selvitix.android.R
import com.selvitix.domain.ApiFilter
import com.selvitix.domain.ElevationRangeFilter
import com.selvitix.models.User
import com.google.android.material.slider.RangeSlider
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.managers.AnalyticsManager
import com.selvitix.viewmodels.SearchViewModel
import com.selvitix.viewmodels.UserViewModel
import app.binding.RangeFilterViewBinding
import kotlinx.coroutines.Job
import app.maintenance.NavDescriptorFragment
import app.campground.ui.ForceConnectObserver
import app.campground.ui.FragmentSwitchObserver
import ui.findActivityInParent
import com.selvitix.utils2.CoordinateUtils
import app.filter.ui.ElevationSliderListener
import kotlin.math.roundToInt

/**
 * Custom view to display an elevation range slider
 */
class ElevationFilterView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), View.OnClickListener {

    private val binding = RangeFilterViewBinding.inflate(LayoutInflater.from(context), this)
    private val viewModel = this.findActivityInParent?.let { ViewModelProvider(it)[SearchViewModel::class.java] }
    private val labelFormat: String = resources.getString(R.string.elevation_format_short)
    /**
     * Lower slider bound, read from an integer resource; -200 is used when no view model is found.
     */
    private val minValue: Float =
        viewModel?.run { application.resources.getInteger(R.integer.elevation_filter_min).toFloat() } ?: -200f
    var job: Job? = null
    /**
     * Upper bound: the search config's maximum elevation in feet, times 0.3048 to get meters, then
     * converted and rounded to a whole value; 16000 is used without a view model.
     */
    private val maxValue: Float =
        viewModel?.run {
            CoordinateUtils.convertDistance(application.resources, repository.searchConfig.maxElevation * 0.3048f).roundToInt().toFloat()
        } ?: 16000f
    private val sliderListener = ElevationSliderListener(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val resources = context.resources
        val proBadge = ResourcesCompat.getDrawable(resources, R.drawable.roadpass_pro_flag, context.theme)
        proBadge?.setBounds(0, 0, this.resources.getDimensionPixelSize(R.dimen.pro_badge_width), this.resources.getDimensionPixelSize(R.dimen.pro_badge_height))
        binding.title.setCompoundDrawablesRelative(null, null, proBadge, null)
        binding.title.setText(R.string.elevation)

        // Label both ends of the range
        binding.fromLabel.text = String.format(labelFormat, minValue)
        binding.toLabel.text = String.format(labelFormat, maxValue)

        // Init slider
        binding.slider.apply {
            valueFrom = minValue
            valueTo = maxValue
            // Added on every attach and removed in onDetachedFromWindow, which keeps one listener
            // at a time.
            addOnChangeListener(sliderListener)
        }

        // Init overlay
        binding.lockIcon.visibility = VISIBLE
        binding.ctaButton.setText(R.string.elevation_filter_cta)
        binding.ctaButton.setOnClickListener(this)
        binding.ctaOverlay.setOnClickListener(this)

        // Without a lifecycle owner neither observer starts, so the thumbs never follow the
        // filters and the lock state is never updated.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return

        viewModel?.filters?.observe(lifecycleOwner, filtersObserver)

        findActivityInParent?.apply {
            ViewModelProvider(this)[UserViewModel::class.java].apply {
                currentUser.observe(lifecycleOwner, userObserver)
            }
        }
    }

    private val filtersObserver = FragmentSwitchObserver(4) { filters: Any? ->
        val rangeFilter = (filters as Collection<ApiFilter>).findRangeFilter()
        // With no range filter, this puts the thumbs at both bounds, give or take rounding from
        // the feet round trip.
        binding.slider.values = listOf(rangeFilter.minElevation.feetToMeters(), rangeFilter.maxElevation.feetToMeters())
    }

    private val userObserver = ForceConnectObserver(3) { user: Any? ->
        isEnabled = (user as User?)?.isSubscriber == true
    }

    override fun onClick(view: View) {
        if (view == binding.ctaOverlay || view == binding.ctaButton) {
            NavDescriptorFragment.NavigationHelper.showNavigationFragment(findActivityInParent, UpsellFragment.navigationTarget, null)
            AnalyticsManager.Tracker.trackPurchasePrompt(R.string.track_context_elevation_filter)
        }
    }

    override fun onDetachedFromWindow() {
        binding.slider.removeOnChangeListener(sliderListener)
        viewModel?.filters?.removeObserver(filtersObserver)
        // ViewModelProvider returns the same UserViewModel for the same activity, so the stored
        // observer is the one removed.
        findActivityInParent?.let { ViewModelProvider(it)[UserViewModel::class.java].currentUser.removeObserver(userObserver) }
        super.onDetachedFromWindow()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.lockIcon.isEnabled = !enabled
        binding.fromLabel.isEnabled = enabled
        binding.toLabel.isEnabled = enabled
        binding.slider.isEnabled = enabled
        binding.ctaOverlay.visibility = if (enabled) GONE else VISIBLE
        binding.ctaButton.visibility = if (enabled) GONE else VISIBLE
    }

    private fun Collection<ApiFilter>.findRangeFilter(): ElevationRangeFilter {
        // The default spans the whole slider range, so having no filter reads the same as choosing
        // the full range.
        return firstOrNull { it is ElevationRangeFilter } as? ElevationRangeFilter
            ?: ElevationRangeFilter(minValue.metersToFeet(), maxValue.metersToFeet())
    }

    /**
     * Divides by what convertDistance gives for one foot. If convertDistance returned meters
     * unchanged, 1000 ft would show as 305 and map back to 1001 ft, so a round trip can shift a
     * value by one foot.
     */
    private fun Float.metersToFeet(): Int = (this / CoordinateUtils.convertDistance(resources, 0.3048f)).roundToInt()
    private fun Int.feetToMeters(): Float = CoordinateUtils.convertDistance(resources, this * 0.3048f).roundToInt().toFloat()

    /** The user moved the slider: the elevation filter (in feet) replaces the old one and the current search runs again. */
    fun updateElevationFilter(slider: RangeSlider, fromUser: Boolean) {
        val viewModel = viewModel ?: return
        // Changes made in code report fromUser false and stop here, so setting the thumbs from the
        // filter set never rewrites it.
        if (!fromUser) return
        val (from, to) = slider.values
        // Any old range filter is dropped from a copy of the set, and a new one is added only when
        // a thumb leaves its bound. For example, with minValue -200, the range 0 to maxValue adds
        // a filter and -200 to maxValue adds none.
        viewModel.filters.value = HashSet(viewModel.filters.value ?: emptySet()).apply {
            removeAll { it is ElevationRangeFilter }
            // The full range is no filter.
            if (from > minValue || to < maxValue) add(ElevationRangeFilter(from.metersToFeet(), to.metersToFeet()))
        }
        // Reruns the current query, if one is set, with the new set.
        viewModel.searchQuery.value?.let { viewModel.search(it, false) }
    }
}
