/*
 * On each scroll change, selects the toolbar while the scroll area can still scroll up, meaning it
 * is not at its top.
 */
package app.listeners

import android.view.View
import com.selvitix.fragments.ugc.OtherProfileFragment

class OtherProfileScrollListener(
    val fragment: OtherProfileFragment,
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int,
    ): Unit = with(fragment) {
        binding.toolbar.isSelected = binding.scrollArea.canScrollVertically(-1)
    }

}
