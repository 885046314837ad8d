package app.ui.user

import android.view.View
import com.selvitix.fragments.user.LogInFragment

/**
 * Marks the toolbar selected while the scroll area can scroll up.
 */
internal class LogInScrollListener(
    private val fragment: LogInFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Direction -1 checks upward, so this is true whenever the area is scrolled away from its
        // top.
        fragment.binding.toolbar.isSelected =
            fragment.binding.scrollArea.canScrollVertically(-1)
    }
}
