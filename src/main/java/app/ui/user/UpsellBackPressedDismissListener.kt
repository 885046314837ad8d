/*
 * Sends a back press through the activity's dispatcher when the dialog is dismissed, and does
 * nothing if the fragment has no activity.
 */
package app.ui.user

import android.content.DialogInterface
import com.selvitix.fragments.user.UpsellFragment

internal class UpsellBackPressedDismissListener(
    private val fragment: UpsellFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
