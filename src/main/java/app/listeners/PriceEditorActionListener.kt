/*
 * Editor action handler for the price field that hides the soft keyboard when the Next action
 * fires.
 */
package app.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import com.selvitix.fragments.ugc.AddReviewPriceFragment

class PriceEditorActionListener(
    val fragment: AddReviewPriceFragment,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView?, actionId: Int, event: KeyEvent?,
    ): Boolean = with(fragment) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) insetsController.hide(WindowInsetsCompat.Type.ime())
        // Returning false leaves the action unconsumed, so the default Next handling still runs.
        false
    }

}
