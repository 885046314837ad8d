/*
 * Hides the soft keyboard at the start of each touch gesture on the price screen.
 */
package app.listeners

import android.view.MotionEvent
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.selvitix.fragments.ugc.AddReviewPriceFragment

class PriceTouchListener(val fragment: AddReviewPriceFragment) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean = with(fragment) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) insetsController.hide(WindowInsetsCompat.Type.ime())
        // Returns false so the touch is not consumed and the view still handles it.
        false
    }


}
