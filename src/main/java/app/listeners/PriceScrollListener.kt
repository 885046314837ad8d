/*
 * Tracks the price screen's scroll position: the toolbar is selected while content lies above, and
 * the continue area while content remains below.
 */
package app.listeners

import android.view.View
import com.selvitix.fragments.ugc.AddReviewPriceFragment

class PriceScrollListener(
    val fragment: AddReviewPriceFragment,
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int,
    ): Unit = with(fragment) {
        binding.toolbar.isSelected = binding.scrollArea.canScrollVertically(-1)
        binding.continueArea.isSelected = binding.scrollArea.canScrollVertically(1)
    }


}
