/*
 * One-shot layout listener that smoothly scrolls the fragment's scrollArea back to the origin.
 */
package app.campground.ui

import android.view.View

class ScrollAreaLayoutListener(private val fragment: CampgroundFragment) : View.OnLayoutChangeListener {

    private companion object {
        const val X_POS_DEFAULT = 0
        const val Y_POS_DEFAULT = 0
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Detaching first stops later layouts from scrolling again. Each delta is target minus
        // current, so scrollY 300 gives dy -300.
        view.removeOnLayoutChangeListener(this)
        // scrolls the content back to the top-left corner once laid out
        fragment.binding.scrollArea
            .smoothScrollBy(
                X_POS_DEFAULT - fragment.binding.scrollArea.scrollX,
                Y_POS_DEFAULT - fragment.binding.scrollArea.scrollY,
            )
    }
}
