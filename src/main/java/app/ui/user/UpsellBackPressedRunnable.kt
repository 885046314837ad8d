/*
 * Runs a back press through the activity's dispatcher, skipped when the fragment has no activity.
 */
package app.ui.user

import com.selvitix.fragments.user.UpsellFragment

internal class UpsellBackPressedRunnable(
    private val fragment: UpsellFragment
) : Runnable {
    override fun run() {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
