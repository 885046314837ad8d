/*
 * Observes a value and either forwards it to a function or manages a force-connect screen. For
 * selectors 0 to 3 the target must be a function and the value is passed to it unchanged. For any
 * other selector the target is a MainActivity and the value a User, and the screen is added or
 * popped depending on the user's state.
 */
package app.campground.ui

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.ui.user.ForceConnectFragment
import ui.topBackStackEntry
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import com.selvitix.models.User

class ForceConnectObserver(
    private val selector: Int,
    private val target: Any
) : Observer<Any?>
{
    override fun onChanged(value: Any?) {
        when (selector) {
            // The cast is unchecked, so a target that is not a function fails only when it is
            // invoked.
            0 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            1 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            2 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            3 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            else -> {
                val activity = target as MainActivity
                // For example, if forceConnectDismissedUntil is 1000 and the current time is 2000,
                // the screen is shown. A future dismissedUntil value, a set roadpassId or a null
                // user pops it instead.
                val user = value as User?
                if (user != null && user.roadpassId == null && user.localData.forceConnectDismissedUntil <= System.currentTimeMillis()) {
                    // Avoid stacking a second force-connect screen on top of an existing one
                    if (activity.supportFragmentManager.topBackStackEntry?.name != "force_connect") {
                        val fm = activity.supportFragmentManager
                        fm.beginTransaction().apply {
                            // Enter slides in from the bottom and pop-exit slides out to the
                            // bottom; the zeros mean no animation for exit and pop-enter.
                            setCustomAnimations(R.anim.slide_in_bottom, 0, 0, R.anim.slide_out_bottom)
                            // The screen is added, not replaced, so the fragment already in
                            // main_fragment stays underneath.
                            add(R.id.main_fragment, ForceConnectFragment())
                            // This name is what the top-entry check and the popBackStack call
                            // below match against.
                            addToBackStack("force_connect")
                        }.commit()
                    }
                } else {
                    // INCLUSIVE pops the named entry itself along with every entry above it.
                    activity.supportFragmentManager.popBackStack("force_connect", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        }
    }
}
