/*
 * When the dialog is dismissed, the activity hosting the question fragment is passed to
 * removeNavigationFragment.
 */
package app.listeners

import android.content.DialogInterface
import app.maintenance.NavDescriptorFragment
import com.selvitix.fragments.ugc.AskQuestionFragment

class AskQuestionDismissListener(
    private val cs: AskQuestionFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // requireActivity throws if the fragment is no longer attached when the dismissal arrives.
        NavDescriptorFragment.NavigationHelper.removeNavigationFragment(cs.requireActivity())
    }
}
