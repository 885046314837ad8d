package com.selvitix.views.layer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.m_2
import androidx.datastore.preferences.protobuf.i1_2
import androidx.fragment.app.x0_2
import com.selvitix.android.R
import com.selvitix.domain.EnvironmentalLayer
import com.selvitix.viewmodels.UserViewModel
import java.time.LocalDate
import app.map.listeners.EnvironmentalOverlaysLayoutListener
import rg.o0_2
import app.selvitix.tasks.LoadSmokeCoordinates
import app.selvitix.tasks.UserLocalDataReset
import ui.findActivityInParent
import viewmodel.getViewModel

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
            selectedOverlays.l(selectedOverlays.value?.let { it + overlay })
            if (card.mapLayer == EnvironmentalLayer.SMOKE) {
                // Reload smoke data unless it is from today or a load is still running
                if (mapViewModel.date != LocalDate.now() && (mapViewModel.job?.b() != true)) {
                    mapViewModel.job = x0_2.L(
                        i1_2.a(m_2.i(mapViewModel).coroutineContext + o0_2.b),
                        null, 0, LoadSmokeCoordinates(mapViewModel, null), 3
                    )
                }
                val userViewModel =
                    this.findActivityInParent?.let { getViewModel(it, UserViewModel::class.java) } as UserViewModel?
                if (userViewModel != null) {
                    val user = userViewModel.currentUser.value
                    if (user != null && !user.localData.hasSeenSmokeDisclaimer) {
                        //user has not seen disclaimer
                        userViewModel.updateLocalData(UserLocalDataReset)
                        pa.b_2(context).apply {
                            j()
                            g(R.string.smoke_disclaimer_body)
                            i(R.string.ok, null)
                            f()
                        }
                    }
                }

            }
        } else selectedOverlays.l(selectedOverlays.value?.let { it - overlay })
    }

}
