/*
 * Keeps the map view model's selected layers in step with the cell coverage tiles. The grid holds
 * every CellCarrier, and a click adds or removes that carrier once the base class has flipped the
 * tile.
 */
package com.selvitix.views.layer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.selvitix.android.R
import com.selvitix.domain.CellCarrier

class CellOverlaysView(context: Context, set: AttributeSet?) :
    LayerGroupView(context, set, 0) {

    init {
        binding.label.setText(R.string.cell_coverage)
        binding.itemGrid.adapter = LayerTileAdapter(CellCarrier.values.toTypedArray())
    }

    override fun onClick(v: View?) {
        // The base toggle runs first, so isChecked below already holds the tile's new state.
        super.onClick(v)
        val card = v as? LayerCardView ?: return
        val overlay = card.mapLayer as? CellCarrier ?: return
        val mapViewModel = mapViewModel ?: return
        val selectedOverlays = mapViewModel.selectedLayers ?: return
        // A null set stays null; for example {A} with B now checked becomes {A, B}.
        val updatedSelectedOverlays = selectedOverlays.value?.let {
            if (card.isChecked) it + overlay else it - overlay
        }
        selectedOverlays.value = updatedSelectedOverlays
    }


}
