/*
 * Shows the bookable-only option as a card plus a checkbox and keeps it in step with the search
 * filters shared through the activity's SearchViewModel. A checkbox change goes through
 * onCheckedChanged, which mirrors it onto the card, adds or removes BookableFilter in a copy of
 * the filter set and reruns the current search; filtersObserver writes the set back onto the
 * checkbox.
 */
package com.selvitix.views.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.selvitix.domain.ApiFilter
import com.selvitix.viewmodels.SearchViewModel
import app.binding.BookableFilterBinding
import app.ui.user.SwitchClickListener
import app.campground.ui.DispatchingObserver
import ui.findActivityInParent
import com.selvitix.utils2.Logger2
import app.filter.ui.BookableCardListener

class BookableFilterView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0), CompoundButton.OnCheckedChangeListener {

    val binding = BookableFilterBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Null when no activity is reachable from this view; every view-model step below is then
     * skipped.
     */
    private val viewModel = this.findActivityInParent?.let { ViewModelProvider(it)[SearchViewModel::class.java] }


    init {
        orientation = VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.log('v')

        binding.card.setOnClickListener(SwitchClickListener(1, this))
        binding.card.setOnCheckedChangeListener(BookableCardListener(this))
        binding.checkbox.setOnCheckedChangeListener(this)
        // Without a lifecycle owner the listeners are still set, but the checkbox never follows
        // the filter set.
        val lifecycleOwner = this.findViewTreeLifecycleOwner() ?: return
        viewModel?.apply {
            filters.observe(lifecycleOwner, filtersObserver)
        }
    }

    // One observer for every attach: observing it again with the same owner adds nothing.
    private val filtersObserver = DispatchingObserver(3) { filters ->
        binding.checkbox.isChecked = BookableFilter in (filters as Collection<*>)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel?.apply {
            Logger2.log('d')
            binding.card.isChecked = isChecked
            filters.apply {
                val updated = HashSet(value)
                // This return leaves onCheckedChanged, so no search runs when the set already
                // agrees; that also ends the round trip when filtersObserver checks the box.
                if (isChecked == (BookableFilter in updated)) return
                if (!isChecked) {
                    updated.remove(BookableFilter)
                } else {
                    updated.add(BookableFilter)
                }
                value = updated
            }
            // Reruns the current query, if one is set, with the updated set.
            searchQuery.value?.apply {
                search(this, true)
            }
        }
    }


    object BookableFilter : ApiFilter {
        override val apiFilterName: String = "filter_by_bookable"
        override val apiValue: String = "true"
        override val filterLabel: Int = 0
        override val isProOnly: Boolean = false
    }
}
