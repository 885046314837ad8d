package app.listeners

import android.view.View
import com.selvitix.fragments.ugc.AddReviewPriceFragment

class PriceFocusListener(val fragment: AddReviewPriceFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean): Unit = with(fragment) {
        // Only gaining focus acts; losing focus does nothing.
        if (hasFocus) insetsController.value.a.d()
    }


}
