package app.listeners

import android.os.Build
import android.view.View
import android.view.Window
import c3.n1_2
import com.selvitix.fragments.ugc.AddReviewSummaryFragment

class SummaryFocusListener(val fragment: AddReviewSummaryFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean): Unit = with(fragment) {
        if (hasFocus) {
            val window: Window? = activity?.window
            // With no attached activity there is no window, and the focus change is ignored.
            if (window != null) {
                // From API 30 on only the window is passed; older versions also take the decor
                // view.
                val decorView = window.decorView
                // Pick the insets controller implementation for the running API level
                (if (Build.VERSION.SDK_INT >= 30) n1_2.d_2(window) else n1_2.c_2(window, decorView)).d()
            }
        }
    }


}
