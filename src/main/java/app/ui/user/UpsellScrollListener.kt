/*
 * Updates the upsell chrome on each scroll of the scroll area. The toolbar is selected while the
 * area can still scroll up (direction -1), and the CTA shadow is toggled by direction 1.
 */
package app.ui.user

import android.view.View
import com.selvitix.fragments.user.UpsellFragment

/**
 * Scrolling area setup.
 */
internal class UpsellScrollListener(
    private val fragment: UpsellFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        fragment.binding.toolbar.isSelected =
            fragment.binding.scrollArea.canScrollVertically(-1)
        // Show the shadow only while there is more content below.
        fragment.binding.ctaShadow.visibility = if (
            fragment.binding.scrollArea.canScrollVertically(1)
        ) {
            View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden shadow takes no layout space.
            View.GONE
        }
    }
}
