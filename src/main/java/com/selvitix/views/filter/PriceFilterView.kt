/*
 * Binds a price range slider from 0 to 200 to the price filter held in the activity's
 * SearchViewModel. On attach it sets the title, labels and slider range, adds the slider listener
 * and observes the filter set so the slider thumbs follow the current PriceRangeFilter; on detach
 * both are removed again. updateFilters, given a view and new bounds, replaces the price filter in
 * the set and re-runs the current search.
 */
package com.selvitix.views.filter

import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvitix.android.R
import com.selvitix.domain.ApiFilter
import com.selvitix.domain.PriceRangeFilter
import com.selvitix.viewmodels.SearchViewModel
import app.binding.RangeFilterViewBinding
import app.filter.ui.SliderChangeListener
import kotlinx.coroutines.Job
import com.selvitix.utils2.Logger2
import ui.findActivityInParent
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.Observer

class PriceFilterView constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding = RangeFilterViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Resolved once from the activity found up the view hierarchy; when none is found it is null
     * and every view model use below is skipped.
     */
    private val viewModel = findActivityInParent?.let { ViewModelProvider(it)[SearchViewModel::class.java] }

    private val priceFormat: String = resources.getString(R.string.price_format)

    var job: Job? = null

    private val sliderListener = SliderChangeListener(this)

    /**
     * With no PriceRangeFilter in the set the slider resets to the full 0 to 200 range.
     */
    private val filtersObserver = Observer<Any?> {
        binding.slider.values = listOf(currentPriceFilter?.minPrice ?: 0f, currentPriceFilter?.maxPrice ?: 200f)
    }

    private val currentPriceFilter: PriceRangeFilter?
        get() = (viewModel?.filters?.value?.filterIsInstance<PriceRangeFilter>())?.firstOrNull()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val owner = findViewTreeLifecycleOwner()

        binding.run {
            title.setText(R.string.price)
            fromLabel.text = priceFormat.format(0)
            toLabel.text = priceFormat.format(200)
            slider.run {
                valueFrom = 0f
                valueTo = 200f
                // Paired with the removal in onDetachedFromWindow, so repeated attach and detach
                // cycles do not stack listeners.
                addOnChangeListener(sliderListener)
            }
        }

        if (owner == null) {
            return
        }
        viewModel?.filters?.observe(owner, filtersObserver)
    }

    override fun onDetachedFromWindow() {
        binding.slider.removeOnChangeListener(sliderListener)
        viewModel?.filters?.removeObserver(filtersObserver)
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmStatic
        fun updateFilters(view: PriceFilterView, minPrice: Float, maxPrice: Float) {
            view.run {
                viewModel?.let { searchViewModel ->
                    Logger2.log('d', "updateFilters $minPrice - $maxPrice")
                    // Works on a copy so the filters get a new set rather than a mutated one; for
                    // example, min 20 and max 200 removes the old price filter and adds
                    // PriceRangeFilter(20, 200), while min 0 and max 200 only removes it.
                    val newFilters = HashSet<ApiFilter>(searchViewModel.filters.value).apply {
                        currentPriceFilter?.let { remove(it) }
                        // only add filter if values differ from the full range
                        if (!(minPrice == 0f && maxPrice == 200f)) {
                            add(PriceRangeFilter(minPrice, maxPrice))
                        }
                    }
                    // Assigning the value notifies observers such as filtersObserver, which moves
                    // the slider to the stored bounds.
                    searchViewModel.filters.value = newFilters

                    // Re-run the current search with the updated filters
                    searchViewModel.searchQuery.value?.let {
                        searchViewModel.search(it, clearResults = false)
                    }
                }
            }
        }
    }
}
