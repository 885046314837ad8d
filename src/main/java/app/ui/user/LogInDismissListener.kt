/*
 * Puts the LogInFragment's user state back to UiState.Idle(null) whenever the watched dialog is
 * dismissed.
 */
package app.ui.user

import android.content.DialogInterface
import com.selvitix.fragments.user.LogInFragment
import com.selvitix.utils2.UiState

internal class LogInDismissListener(
    private val fragment: LogInFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        fragment.viewModel.userState.value = UiState.Idle(null)
    }
}
