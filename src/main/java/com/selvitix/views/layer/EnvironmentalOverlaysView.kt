/*
 * Shows the environmental layer tiles and writes the user's choices into the map view model's
 * selected layers. A click first lets the base class toggle the tile, then adds or removes the
 * layer. Checking the smoke layer may also start a background load of smoke coordinates and, while
 * the user's disclaimer flag is unset, a disclaimer dialog. The running load is kept in the view
 * model's job so that later clicks can tell whether it is still active.
 */
package com.selvitix.views.layer

import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.selvitix.android.R
import com.selvitix.domain.EnvironmentalLayer
import com.selvitix.viewmodels.UserViewModel
import java.time.LocalDate
import app.map.listeners.EnvironmentalOverlaysLayoutListener
import app.selvitix.tasks.LoadSmokeCoordinates
import app.selvitix.tasks.UserLocalDataReset
import ui.findActivityInParent

class EnvironmentalOverlaysView(context: Context, set: AttributeSet?) : LayerGroupView(context, set, 0) {

    init {
        binding.label.setText(R.string.environmental)
        binding.itemGrid.adapter = LayerTileAdapter(EnvironmentalLayer.values())
        addOnLayoutChangeListener(EnvironmentalOverlaysLayoutListener(this))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val card = v as? LayerCardView ?: return
        val overlay = card.mapLayer as? EnvironmentalLayer ?: return
        val mapViewModel = mapViewModel ?: return
        val selectedOverlays = mapViewModel.selectedLayers ?: return
        if (card.isChecked) {
            selectedOverlays.value = selectedOverlays.value?.let { it + overlay }
            if (card.mapLayer == EnvironmentalLayer.SMOKE) {
                // Reload smoke data unless it is from today or a load is still running
                if (mapViewModel.date != LocalDate.now() && (mapViewModel.job?.isActive != true)) {
                    // The scope takes viewModelScope's context, so the load runs on the IO
                    // dispatcher as a child of the view model's job and is cancelled with it;
                    // storing the job lets the next smoke click test isActive.
                    mapViewModel.job = CoroutineScope(mapViewModel.viewModelScope.coroutineContext + Dispatchers.IO).launch {
                        LoadSmokeCoordinates(this, mapViewModel).run()
                    }
                }
                // Null when no activity is found from this view, in which case no disclaimer is
                // considered.
                val userViewModel =
                    this.findActivityInParent?.let { ViewModelProvider(it)[UserViewModel::class.java] }
                if (userViewModel != null) {
                    val user = userViewModel.currentUser.value
                    // Nothing is shown while the current user is still null or the flag is already
                    // set.
                    if (user != null && !user.localData.smokeDisclaimerWasShown) {
                        //user has not seen disclaimer
                        userViewModel.updateLocalData(UserLocalDataReset)
                        MaterialAlertDialogBuilder(context).apply {
                            setMessage(R.string.smoke_disclaimer_body)
                            // A null listener means OK only dismisses the dialog.
                            setPositiveButton(R.string.ok, null)
                            show()
                        }
                    }
                }

            }
        } else selectedOverlays.value = selectedOverlays.value?.let { it - overlay }
    }

}
