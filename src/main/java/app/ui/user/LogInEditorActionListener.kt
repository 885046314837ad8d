/*
 * Treats the keyboard's Done action as a tap on the legacy log-in button. Returning false for
 * every action leaves the event unconsumed, so the TextView still runs its default handling.
 */
package app.ui.user

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.selvitix.fragments.user.LogInFragment

internal class LogInEditorActionListener(
        private val fragment: LogInFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.binding.legacyLogInButton.performClick()
        }
        return false
    }
}
