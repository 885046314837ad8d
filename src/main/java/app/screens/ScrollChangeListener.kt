/*
 * Ignores the offsets it receives and, on each scroll change, reads the scroll area's position:
 * the toolbar is selected while content lies above, and the CTA shadow shows while content remains
 * below.
 */
package app.screens

import android.view.View

class ScrollChangeListener(
    private val toolbar: View,
    private val scrollArea: View,
    private val ctaShadow: View,
) : android.view.View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        run {

            toolbar.setSelected(
                scrollArea.canScrollVertically(-1)
            )

            ctaShadow.setVisibility(
                if (scrollArea.canScrollVertically(1))
                    View.VISIBLE
                else
                    View.GONE
            )
        }
    }
}
