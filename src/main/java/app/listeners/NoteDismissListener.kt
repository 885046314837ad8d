/*
 * When a dialog is dismissed, removes the navigation fragment from the note fragment's activity;
 * requireActivity throws if the fragment is detached.
 */
package app.listeners

import android.content.DialogInterface
import com.selvitix.fragments.ugc.WriteNoteFragment
import app.maintenance.NavDescriptorFragment

class NoteDismissListener(
    val fragment: WriteNoteFragment,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?): Unit = with(fragment) {
        NavDescriptorFragment.NavigationHelper.removeNavigationFragment(requireActivity())
    }

}
