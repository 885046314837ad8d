/*
 * Runs once on the next layout, removing itself first, then slides the suggestion view to zero
 * translation when showing, or otherwise upward by the larger of the window's decor height and its
 * own height.
 */
package app.listeners2

import android.view.View
import com.selvitix.views.SuggestionView
import ui.findActivityInParent
import kotlin.math.max

/** Animates suggestion view to appropriate position when laid out */
class SuggestionLayoutListener(val showing: Boolean, val suggestionView: SuggestionView): View.OnLayoutChangeListener
{
    override fun onLayoutChange(view: View, left: Int, layoutTop: Int, right: Int, layoutBottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
    {
        view.removeOnLayoutChangeListener(this)
        val top = 0f
        val bottom = suggestionView.findActivityInParent?.window?.decorView?.height ?: 0
        val translationY = if (showing) top else -max(bottom, suggestionView.height).toFloat()
        // Skips the animation when the view already sits at the target.
        if (translationY != suggestionView.translationY) suggestionView.animate().translationY(translationY).start()
    }
}
