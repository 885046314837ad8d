/*
 * Dispatches a click by id: 0 opens the question screen for an AskQuestionCard target, and any
 * other id delegates to the target as a ClickHandler.
 */
package app.ugc.cards

import android.view.View
import app.maintenance.NavDescriptorFragment
import com.selvitix.fragments.ugc.AskQuestionFragment
import handlers.ClickHandler
import ui.findActivityInParent

internal class CardClickListener (
    private val id: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            // A target of the wrong type for its id makes the cast throw ClassCastException.
            0 -> NavDescriptorFragment.NavigationHelper.showNavigationFragment(
                (target as AskQuestionCard).findActivityInParent,
                AskQuestionFragment.navOptions,
                null
            )
            else -> (target as ClickHandler).handleClick()
        }
    }
}
