/*
 * Turns the keyboard's done action into a click on the fragment's submit button, so it goes
 * through the same checks as a tap.
 */
package app.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SubmitEditorActionListener(private val fragment: ContentFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.binding.submitButton.performClick()
        }
        // Returning false lets the editor's default handling of the action still run.
        return false
    }
}
