/*
 * One-shot layout listener: on the first layout change it receives, it unregisters itself and sets
 * the image of the overlay grid's first child to center-crop.
 */
package app.map.listeners

import android.view.View
import android.widget.ImageView
import com.selvitix.views.layer.EnvironmentalOverlaysView
import com.selvitix.views.layer.LayerCardView

class EnvironmentalOverlaysLayoutListener(
    val overlaysView: EnvironmentalOverlaysView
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
        // Removing itself first means the work runs once per registration, although layout changes
        // keep coming.
        view.removeOnLayoutChangeListener(this)
        // An empty grid, or a first child that is not a LayerCardView, leaves everything
        // unchanged.
        overlaysView.binding.itemGrid.getChildAt(0)
            ?.let { (it as? LayerCardView)?.binding?.image?.scaleType = ImageView.ScaleType.CENTER_CROP }
    }
}
