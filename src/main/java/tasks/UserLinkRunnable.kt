package tasks

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * kind 3: the account is now linked, so the linking screen (target) goes back up.
 */
class UserLinkRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        (target as Fragment).findNavController().navigateUp()
    }
}
