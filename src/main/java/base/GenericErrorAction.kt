package base

import com.selvitix.activities.MainActivity

/**
 * Hides the activity's error popup.
 */
class GenericErrorAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() = MainActivity.showGenericError(activity, null)
}
