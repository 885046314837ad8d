/*
 * Makes the roadpass warning visible whenever the watched view gains focus. Losing focus changes
 * nothing, so the warning stays shown.
 */
package app.ui.user

import android.view.View
import com.selvitix.fragments.user.LogInFragment

internal class LogInFocusListener(
    private val fragment: LogInFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.binding.roadpassWarning.visibility = View.VISIBLE
        }
    }
}
