/*
 * One-shot layout listener that, after the first layout, pushes the view model's current
 * selectedLayers into the view's overlayObserver by hand.
 */
package app.map.listeners

import android.view.View
import com.selvitix.views.layer.PublicLandOverlaysView

class PublicLandLayoutListener(
    val publicLandView: PublicLandOverlaysView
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

        val observer = publicLandView.overlayObserver
        val layers = publicLandView.mapViewModel?.selectedLayers?.value

        // Falling back to an empty set hands the observer a non-null value even with no view model
        // or no selection yet.
        observer.onChanged(layers ?: emptySet())
    }
}
