/*
 * Whenever a card's checked state changes, sets the stroke of the view's binding.card to the
 * checked or unchecked dimension. The card that is passed in is not used.
 */
package app.filter.ui

import com.selvitix.android.R
import com.selvitix.views.filter.BookableFilterView
import com.google.android.material.card.MaterialCardView

internal class BookableCardListener(val view: BookableFilterView) : MaterialCardView.OnCheckedChangeListener {
    override fun onCheckedChanged(card: MaterialCardView, checked: Boolean) {
        with(view) {
            binding.card.strokeWidth = context.resources.getDimensionPixelOffset(
                if (checked) R.dimen.card_stroke_checked
                else R.dimen.card_stroke_unchecked
            )
        }
    }
}
