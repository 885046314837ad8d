package app.listeners2

import android.view.View
import com.selvitix.views.UserContentView

/** Allows click on peripheral content area to be handled as a click on the avatar */
class UserContentClickListener(val contentView: UserContentView): View.OnClickListener
{
    override fun onClick(view: View)
    {
        // A tap here runs the avatar's own click handling, so both areas act the same.
        contentView.binding.avatar.performClick()
    }
}
