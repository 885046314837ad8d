/*
 * Shows the soft keyboard through the fragment's insets controller when a watched view gains
 * focus; losing focus does nothing.
 */
package app.listeners

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.selvitix.fragments.ugc.AddReviewPriceFragment

class PriceFocusListener(val fragment: AddReviewPriceFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean): Unit = with(fragment) {
        if (hasFocus) insetsController.show(WindowInsetsCompat.Type.ime())
    }


}
