package handlers

import com.selvitix.activities.MainActivity

/**
 * Hides the activity's error popup.
 */
class DismissAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() = activity.showError(null, null) {}
}
