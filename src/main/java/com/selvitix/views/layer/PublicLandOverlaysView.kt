/*
 * Public land tile group whose landObserver replaces the grid's adapter with a new
 * LayerTileAdapter for each list it gets. The view model's overlapping data is observed only while
 * the view is attached. Tile clicks add or remove the layer in the map view model's selected set
 * after the base toggle.
 */
package com.selvitix.views.layer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import com.selvitix.android.R
import com.selvitix.domain.PublicLandLayer
import app.screens.ResultsObserver
import androidx.lifecycle.findViewTreeLifecycleOwner

class PublicLandOverlaysView(
    context: Context,
    set: AttributeSet?
) : LayerGroupView(context, set, 0) {

    private val landObserver: Observer<List<PublicLandLayer>> = Observer { layers ->
        binding.itemGrid.adapter = LayerTileAdapter(layers.toTypedArray())
    }

    private val resultsObserver by lazy { ResultsObserver(1, this) }

    init {
        binding.label.setText(R.string.public_lands)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.findViewTreeLifecycleOwner()?.let {
            // Paired with the removal on detach, so the observer is registered only while the view
            // is attached.
            mapViewModel?.overlapping?.observe(it, resultsObserver)
        }
    }

    override fun onDetachedFromWindow() {
        mapViewModel?.overlapping?.removeObserver(resultsObserver)
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val card = v as? LayerCardView ?: return
        val overlay = card.mapLayer as? PublicLandLayer ?: return
        val mapViewModel = mapViewModel ?: return
        val selectedOverlays = mapViewModel.selectedLayers ?: return
        // A null set stays null, and unchecking a layer that isn't in the set leaves the set
        // unchanged.
        val updatedSelectedOverlays = selectedOverlays.value?.let {
            if (card.isChecked) it + overlay
            else it - overlay
        }
        selectedOverlays.value = updatedSelectedOverlays
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
