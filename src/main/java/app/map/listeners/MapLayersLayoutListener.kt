/*
 * One-shot layout listener: after the first layout it unregisters itself and starts observing the
 * map view model's styleId with layersView.observer, scoped to the view tree's lifecycle owner.
 */
package app.map.listeners

import android.view.View
import com.selvitix.views.layer.BaseMapLayersView
import androidx.lifecycle.findViewTreeLifecycleOwner

class MapLayersLayoutListener(
    val layersView: BaseMapLayersView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        // With no owner, no view model or no styleId, nothing is observed, and because the
        // listener is already removed, nothing retries.
        layersView.findViewTreeLifecycleOwner()?.let { owner ->
            layersView.mapViewModel?.styleId?.observe(owner, layersView.observer)
        }
    }
}
