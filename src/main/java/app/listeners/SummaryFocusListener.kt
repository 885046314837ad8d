/*
 * Shows the soft keyboard when a watched summary view gains focus, building an insets controller
 * from the activity's window each time.
 */
package app.listeners

import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.selvitix.fragments.ugc.AddReviewSummaryFragment

class SummaryFocusListener(val fragment: AddReviewSummaryFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean): Unit = with(fragment) {
        if (hasFocus) {
            // With no attached activity there is no window, so nothing happens.
            val window: Window? = activity?.window
            if (window != null) {
                WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.ime())
            }
        }
    }


}
