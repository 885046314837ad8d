package app.listeners

import android.os.Build
import android.view.View
import c3.n1_2

class FocusWindowInsetsListener(private val fragment: ContentFragment) : View.OnFocusChangeListener {
    /**
     * Acts only when focus is gained, never on focus loss.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val window = fragment.activity?.window
            if (window != null) {
                val decorView = window.decorView
                // API 30 (R) and newer use a different helper from older releases.
                val insetsController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    n1_2.d_2(window)
                else
                    n1_2.c_2(window, decorView)
                insetsController.d()
            }
        }
    }
}
