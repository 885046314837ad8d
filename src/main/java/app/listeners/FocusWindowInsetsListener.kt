/*
 * Shows the soft keyboard when the watched view gains focus, using the window of the fragment's
 * activity.
 */
package app.listeners

import android.os.Build
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class FocusWindowInsetsListener(private val fragment: ContentFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val window = fragment.activity?.window
            // Nothing happens if the fragment has no activity window, and losing focus never hides
            // the keyboard.
            if (window != null) {
                val decorView = window.decorView
                WindowInsetsControllerCompat(window, decorView).show(WindowInsetsCompat.Type.ime())
            }
        }
    }
}
