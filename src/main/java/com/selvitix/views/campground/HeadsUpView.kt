/*
 * Shows four amenity chips for a campground in a horizontal row, each tinted by whether that
 * amenity is available. On attach it observes the activity's CampgroundViewModel. Loading starts a
 * shimmer on every chip, creating any chip that does not exist yet. Each CampgroundDetails value
 * refills the four chips through applyBinding, which stops that chip's shimmer. Chips are looked
 * up by id and inflated only when missing. The shimmer reference is dropped on detach and fetched
 * again on attach.
 */
package com.selvitix.views.campground

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.views.Shimmer
import app.binding.ItemHeadsUpBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.LoadState
import app.campground.AmenityItem
import app.campground.AmenityItem.AmenityStatus
import app.campground.AmenityItem.BigRigsAmenity
import app.campground.AmenityItem.CellularAmenity
import app.campground.AmenityItem.HookupsAmenity
import app.campground.AmenityItem.TentsAmenity
import ui.findActivityInParent

/** Row of amenity chips (big rigs, cell, hookups, tents) for a campground. */
class HeadsUpView(context: Context, attributeSet: AttributeSet?)
    : LinearLayout(context, attributeSet, 0)
{
    private val inflater = LayoutInflater.from(context)
    private var shimmer: Shimmer? = Shimmer.getInstance(context)
    /**
     * Read lazily, when the first chip with status NO is shown.
     */
    private val banPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.button_icon_padding)
    }
    /**
     * Only UNKNOWN shows the question mark.
     */
    private val questionStates = arrayOf(AmenityStatus.UNKNOWN)

    init {
        orientation = LinearLayout.HORIZONTAL
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        dividerDrawable = ResourcesCompat.getDrawable(context.resources,
            R.drawable.divider_thumbnail, context.theme)
    }

    /**
     * Stops the shimmer on every chip, then drops the reference. Until the view is attached again,
     * shimmer calls made through ?. do nothing.
     */
    override fun onDetachedFromWindow() {
        val childCount = childCount
        for (i in 0 until childCount) {
            (this[i] as? ViewGroup)?.let { shimmer?.stop(it) }
        }
        shimmer = null
        super.onDetachedFromWindow()
    }

    /**
     * Returns the binding for the chip with this id. A new chip is inflated, attached and given
     * that id only when none is found.
     */
    fun getChip(resourceId: Int) = findViewById<FrameLayout?>(resourceId)?.let {
            ItemHeadsUpBinding.bind(it) } ?: ItemHeadsUpBinding.inflate(inflater, this@HeadsUpView,
        true).apply { root.id = resourceId }

    private fun setHeadsUp(details: CampgroundDetails?) {
        if (details == null) return
        visibility = VISIBLE

        // When the chips do not exist yet, the order of these calls sets their left-to-right
        // order.
        applyBinding(getChip(R.id.big_rigs), BigRigsAmenity(details))
        applyBinding(getChip(R.id.cell), CellularAmenity(details))
        applyBinding(getChip(R.id.hookups), HookupsAmenity(details))
        applyBinding(getChip(R.id.tents), TentsAmenity(details))
    }

    private fun applyBinding(binding: ItemHeadsUpBinding, response: AmenityItem) {
        with(binding) {
            shimmer?.stop(root)
            label.setText(response.labelRes)
            icon.apply {
                setImageResource(response.iconRes)
                // YES and NO each get their own tint. Every other status, including UNKNOWN, gets
                // the maybe tint.
                val color = when (response.status) {
                    AmenityStatus.YES -> R.color.tint_yes
                    AmenityStatus.NO -> R.color.tint_no
                    else -> R.color.tint_maybe
                }
                imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(context
                    .resources, color, context.theme))
                // Banned amenities get a smaller icon so the ban overlay fits around it
                if (response.status == AmenityStatus.NO) {
                    setPadding(banPadding, banPadding, banPadding, banPadding)
                } else {
                    // Chips are reused, so padding left from an earlier NO status must be cleared.
                    setPadding(0, 0, 0, 0)
                }
            }
            ban.visibility = if (response.status == AmenityStatus.NO) VISIBLE else GONE
            // An UNKNOWN chip shows the maybe tint plus the question mark. A NO chip shows the ban
            // overlay, and a YES chip shows neither.
            question.visibility = if (response.status in questionStates) { VISIBLE } else { GONE }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fetched again because onDetachedFromWindow sets it to null.
        shimmer = Shimmer.getInstance(context)

        // Without an activity or lifecycle owner the view observes nothing and keeps whatever it
        // last showed.
        val model = findActivityInParent?.let { ViewModelProvider(it)[CampgroundViewModel::class.java] } ?: return
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        model.campgroundState.observe(lifecycleOwner) {
            if (it is CampgroundDetails) {
                setHeadsUp(it)
            }
        }
        model.loadState.observe(lifecycleOwner) {
            when (it) {
                is LoadState.Loading -> {
                    // getChip inflates missing chips, so all four placeholders appear and shimmer
                    // before any details arrive.
                    listOf(R.id.big_rigs, R.id.cell, R.id.hookups, R.id.tents).forEach { id ->
                        shimmer?.start(getChip(id).root)
                    }
                }
                is LoadState.NotLoading -> { visibility = VISIBLE }
                is LoadState.Error -> { visibility = INVISIBLE }
            }
        }
    }
}
