/*
 * Selects the fragment's toolbar whenever the scrolled view can still scroll upward, meaning it is
 * not at its top.
 */
package app.listeners

import android.view.View
import com.selvitix.fragments.ugc.UserPhotosFragment

class UserPhotosScrollListener(
    val fragment: UserPhotosFragment,
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int,
    ): Unit = with(fragment) {
        toolbar.isSelected = v.canScrollVertically(-1)
    }

}
