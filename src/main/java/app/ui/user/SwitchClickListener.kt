/*
 * Handles a view click by an integer type. Type 0 casts obj to UpsellFragment and asks its
 * purchaseViewModel to query product details. Every other type flips a BookableFilterView's
 * checkbox.
 */
package app.ui.user

import android.view.View
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.views.filter.BookableFilterView

internal class SwitchClickListener(private val type: Int, private val obj: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (obj as UpsellFragment).apply {
                    purchaseViewModel.queryProductDetails()
                }
            }
            else -> (obj as BookableFilterView).apply {
                binding.checkbox.isChecked = !binding.checkbox.isChecked
            }
        }
    }

}
