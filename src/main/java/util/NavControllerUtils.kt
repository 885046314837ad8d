package util

import android.os.Bundle
import androidx.navigation.NavController

/**
 * Navigates by an action only when the current destination has it, so a second quick tap after
 * the first navigation does nothing instead of throwing.
 */
fun NavController.navigateSafely(actionId: Int, args: Bundle?) {
    if (currentDestination?.getAction(actionId) != null) navigate(actionId, args)
}
