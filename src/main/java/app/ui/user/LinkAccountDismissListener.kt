/*
 * Resets the LinkAccountFragment's user state to UiState.Idle(null) whenever the dialog it listens
 * to is dismissed.
 */
package app.ui.user

import android.content.DialogInterface
import com.selvitix.fragments.user.LinkAccountFragment
import com.selvitix.utils2.UiState

internal class LinkAccountDismissListener(
        private val fragment: LinkAccountFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        fragment.userViewModel.userState.value = UiState.Idle(null)
    }
}
