/*
 * On each scroll, the toolbar is marked selected while the content can still scroll up, and the
 * submit area is marked selected while it can still scroll down.
 */
package app.listeners

import android.view.View
import com.selvitix.fragments.ugc.AddPhotosFragment

class AddPhotosScrollListener(private val fragment: AddPhotosFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        fragment.binding.toolbar.isSelected = fragment.binding.scrollArea.canScrollVertically(-1)
        fragment.binding.submitArea.isSelected = fragment.binding.scrollArea.canScrollVertically(1)
    }
}
