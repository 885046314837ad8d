package base

import android.view.View

/**
 * Runs action on click; kind only tells the call sites apart.
 */
class ButtonClickListener(private val kind: Int, private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = action()
}
