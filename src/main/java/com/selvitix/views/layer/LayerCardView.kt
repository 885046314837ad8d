/*
 * A checkable map layer tile that shows a layer's image and name, a check mark and, when locked, a
 * lock icon with dimmed content. A click on a locked tile opens the upsell screen and is not
 * passed on, so the tile keeps its state. Any other click goes to super.performClick and so to the
 * click listener that toggles the tile.
 */
package com.selvitix.views.layer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.binding.LayerTileBinding
import app.map.listeners.CardBindingInitializer
import com.selvitix.domain.MapLayer
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.managers.AnalyticsManager
import com.google.android.material.card.MaterialCardView
import app.maintenance.NavDescriptorFragment
import app.maintenance.NavDescriptorFragment.NavigationHelper
import ui.findActivityInParent

class LayerCardView(context: Context, set: AttributeSet?) :
    MaterialCardView(context, set, 0) {

    val binding: LayerTileBinding by lazy(CardBindingInitializer(this))

    var mapLayer: MapLayer? = null
        set(value) {
            // A null is ignored, so once set the layer can't be cleared; the image and label
            // change only for a real layer.
            if (value == null) return
            field = value
            binding.image.setImageResource(value.layerTileImage)
            binding.label.setText(value.displayName)
        }

    var locked: Boolean = false
        set(value) {
            binding.lockIcon.visibility = if (value) View.VISIBLE else View.GONE
            // Image and label drop to 0.6 alpha while locked and return to full opacity when
            // unlocked.
            binding.image.alpha = if (value) 0.6f else 1f
            binding.label.alpha = if (value) 0.6f else 1f
            field = value
        }

    var showCheckIcon: Boolean = true
        set(value) {
            // Turning it off hides the mark at once; turning it on shows nothing until the next
            // setChecked.
            if (!value) binding.checkIcon.visibility = View.GONE
            field = value
        }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // The mark shows only when both showCheckIcon and the checked state are true.
        binding.checkIcon.visibility = if (showCheckIcon && checked) View.VISIBLE else View.GONE
    }

    override fun performClick(): Boolean {
        // Only a click on an unchecked tile is tracked as a call to action, whether or not it is
        // locked.
        if(!isChecked){
            mapLayer?.let { AnalyticsManager.Tracker.trackCtaClicked(it.analyticsCtaName) }
        }
        // Locked layers open the upsell screen instead of toggling
        return if (locked) {
            NavigationHelper.showNavigationFragment(
                this.findActivityInParent, UpsellFragment.navigationTarget, null
            )
            mapLayer?.let { AnalyticsManager.Tracker.trackPurchasePrompt(it.analyticsContext) }
            // Returning false without calling super means no click listener runs and the tile is
            // not toggled.
            false
        } else super.performClick()
    }
}
