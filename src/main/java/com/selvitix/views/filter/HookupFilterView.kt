/*
 * Hands the first three HookupFilter values to the base class as its filters and inflates a
 * separate 50 amp card constrained below the base items container. Once attached, it observes the
 * view model's filter set and mirrors it: each card's checked state follows membership in the set,
 * and the 50 amp card is shown only while partial or full hookups are selected. Clicks go to
 * onClick, which maps the tapped card to a HookupFilter and asks the view model to toggle it, so
 * the cards change only through the observed filters.
 */
package com.selvitix.views.filter

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.selvitix.android.R
import com.selvitix.domain.HookupFilter
import com.google.android.material.card.MaterialCardView
import app.binding.ItemFilterFiftyAmpBinding
import app.filter.ui.BaseFilterView
import com.selvitix.utils2.Logger2
import androidx.lifecycle.findViewTreeLifecycleOwner

class HookupFilterView constructor(context: Context, attrs: AttributeSet?) : BaseFilterView(context, attrs, 0) {

    /**
     * Binding for the separate 50 amp card; it is inflated on the first attach only, so later
     * attaches reuse the same card instead of adding another.
     */
    lateinit var fiftyAmp: ItemFilterFiftyAmpBinding

    init {
        // Animates layout changes such as the 50 amp card switching between VISIBLE and GONE.
        layoutTransition = LayoutTransition()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.log('v')
        binding.title.setText(R.string.amenities_hookups)
        // The slice 0..2 is inclusive, giving the values at indices 0, 1 and 2.
        filters = HookupFilter.values().sliceArray(0..2).toList()

        if (!::fiftyAmp.isInitialized) fiftyAmp = ItemFilterFiftyAmpBinding.inflate(layoutInflater, this, true)
        // Place the 50 amp card below the other hookup cards
        (fiftyAmp.root.layoutParams as ConstraintLayout.LayoutParams).topToBottom = binding.items.id
        fiftyAmp.root.setOnClickListener(this)

        // Without a lifecycle owner nothing is observed, so the cards are not synced to the view
        // model.
        val owner = findViewTreeLifecycleOwner() ?: return

        // The index of each HookupFilter value matches the child order in binding.items, so value
        // i drives child i; an index with no MaterialCardView child is skipped by the safe cast.
        viewModel?.filters?.observe(owner) { filters ->
            HookupFilter.values().onEachIndexed { index, filter ->
                when (filter) {
                    HookupFilter.AMP_50 -> {
                        fiftyAmp.checkbox.isChecked = filters.contains(filter)
                        // The stroke shows the highlight color while the card is checked and the
                        // normal border color otherwise.
                        fiftyAmp.root.setStrokeColor(
                            ResourcesCompat.getColor(
                                if (fiftyAmp.checkbox.isChecked) context.resources else context.resources,
                                if (fiftyAmp.checkbox.isChecked) R.color.primary_blue_500 else R.color.card_border,
                                if (fiftyAmp.checkbox.isChecked) context.theme else context.theme
                            )
                        )
                    }
                    else -> {
                        (binding.items.getChildAt(index) as? MaterialCardView)?.let {
                            it.isChecked = filters.contains(filter)
                        }
                    }
                }
            }
            // Bottom padding is the full card_margin while the 50 amp card shows, and half of it
            // while the card is gone.
            // The 50 amp card shows once partial or full hookups are chosen.
            if (HookupFilter.PARTIAL in filters || HookupFilter.FULL in filters) {
                fiftyAmp.root.visibility = VISIBLE
                // update padding
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    resources.getDimensionPixelOffset(R.dimen.card_margin)
                )
            } else {
                fiftyAmp.root.visibility = GONE
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    resources.getDimensionPixelOffset(R.dimen.card_margin) / 2
                )
            }
        }
    }

    override fun onClick(view: View) {
        var filters: HookupFilter?
        val checkable: Checkable
        // Identify the tapped card: either the 50 amp root, or a child of binding.items found by
        // its position.
        if (view == fiftyAmp.root) {
            filters = HookupFilter.AMP_50
            checkable = fiftyAmp.checkbox
        } else {
            // indexOfChild returns -1 for a view that is not in items, which getOrNull turns into
            // null, so that click is ignored; for example, tapping the second child gives index 1
            // and HookupFilter.values()[1].
            filters = HookupFilter.values().getOrNull(binding.items.indexOfChild(view)) ?: return
            checkable = view as Checkable
        }
        // Request the opposite of the current checked state; the card itself is updated afterwards
        // by the filters observer.
        viewModel?.toggleFilter(filters, !checkable.isChecked, true)
    }
}
