/*
 * Shows a subscriber-only cellular filter as one checkable card per carrier in carriers, a hint
 * below them and a call-to-action overlay. onAttachedToWindow fills in the base view, adds the
 * hint once and starts two observers: the filter set checks the matching cards, and the current
 * user enables the view only for subscribers. setEnabled swaps between the usable cards with the
 * hint and a locked state with the upsell button, whose clicks open the upsell screen; clicks on a
 * card toggle its carrier through the view model.
 */
package com.selvitix.views.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.map.ConnectivityObserverDispatcher
import com.selvitix.android.R
import com.selvitix.domain.CellCarrier
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.managers.AnalyticsManager
import com.selvitix.viewmodels.UserViewModel
import com.google.android.material.card.MaterialCardView
import app.maintenance.NavDescriptorFragment
import app.campground.ui.DispatchingObserver
import com.selvitix.models.User
import ui.findActivityInParent
import com.selvitix.utils2.Logger2
import app.filter.ui.BaseFilterView

class CellFilterView(context: Context, attrs: AttributeSet?) : BaseFilterView(context, attrs, 0) {
    private val hintView = TextView(
        context,
        attrs,
        0,
        R.style.CampTextView_SubtextSmall
    ).apply {
        setText(R.string.cell_filter_hint)
        setPadding(
            context.resources.getDimensionPixelOffset(R.dimen.card_margin),
            0,
            context.resources.getDimensionPixelOffset(R.dimen.card_margin),
            context.resources.getDimensionPixelOffset(R.dimen.checkable_card_spacing)
        )
        visibility = GONE
    }

    /**
     * Order matters here: a card's index among the binding.items children picks its carrier, both
     * in onClick and in the filters observer.
     */
    private val carriers = listOf(
        CellCarrier.Verizon(null),
        CellCarrier.ATT(null),
        CellCarrier.TMobile(null)
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.log('v')
        binding.title.setText(R.string.cellular)

        val resources = context.resources
        val proFlag = ResourcesCompat.getDrawable(resources, R.drawable.roadpass_pro_flag, context.theme)
        proFlag?.setBounds(
            0,
            0,
            this.resources.getDimensionPixelSize(R.dimen.pro_badge_width),
            this.resources.getDimensionPixelSize(R.dimen.pro_badge_height)
        )
        binding.title.setCompoundDrawablesRelative(null, null, proFlag, null)
        binding.lockIcon.visibility = VISIBLE
        binding.ctaButton.setText(R.string.cell_filter_cta)
        binding.ctaButton.setOnClickListener(this)
        binding.ctaOverlay.setOnClickListener(this)
        filters = carriers
        // The parent check keeps a second attach from adding the hint twice.
        if (hintView.parent == null) addView(hintView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        (hintView.layoutParams as ConstraintLayout.LayoutParams).topToBottom = binding.items.id

        val lifecycleOwner = this.findViewTreeLifecycleOwner() ?: return
        viewModel?.apply {
            filters.observe(lifecycleOwner, DispatchingObserver(3) { filterList ->
                // The children of items follow the order of carriers
                carriers.mapIndexed { index, carrier ->
                    val itemView = binding.items.getChildAt(index) as MaterialCardView
                    // Matches by class, not by equality, so any carrier filter of the same kind
                    // checks the card, whatever value it holds.
                    itemView.isChecked = (filterList as Collection<*>).any { it!!::class.java == carrier::class.java }
                }
            })
        }
        findActivityInParent?.apply {
            ViewModelProvider(this)[UserViewModel::class.java].apply {
                // A null user or a non-subscriber disables the view, which shows the lock, the
                // overlay and the upsell button.
                currentUser.observe(lifecycleOwner, ConnectivityObserverDispatcher(3) { user: Any? ->
                    isEnabled = (user as User?)?.isSubscriber == true
                })
            }
        }
    }

    override fun onClick(view: View) {
        if (view == binding.ctaOverlay || view == binding.ctaButton) {
            NavDescriptorFragment.NavigationHelper.showNavigationFragment(findActivityInParent, UpsellFragment.navigationTarget, null)
            AnalyticsManager.Tracker.trackPurchasePrompt(R.string.track_context_cell_filter)
        } else {
            // indexOfChild gives -1 for a view that is not a card, so getOrNull returns null and
            // the click is dropped.
            val carrier = carriers.getOrNull(binding.items.indexOfChild(view)) ?: return
            // Asks for the opposite of the card's current state; this method does not change the
            // card itself.
            viewModel?.toggleFilter(carrier, !(view as Checkable).isChecked, true)
        }
    }



    /**
     * Disabled means locked: the lock icon lights up and the overlay and CTA cover the cards,
     * while enabled shows the hint in their place.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.lockIcon.isEnabled = !enabled
        binding.items.children.forEach {
            it.isEnabled = enabled
            it.findViewById<View>(R.id.label)?.isEnabled = enabled
        }
        binding.ctaOverlay.visibility = if (enabled) GONE else VISIBLE
        binding.ctaButton.visibility = if (enabled) GONE else VISIBLE
        hintView.visibility = if (enabled) VISIBLE else GONE
    }
}
