/*
 * Confirms leaving the photo metadata screen: it disables the back callback, replays the back
 * press, then dismisses the dialog.
 */
package app.listeners

import android.content.DialogInterface
import androidx.activity.OnBackPressedCallback
import com.selvitix.fragments.ugc.AddPhotoMetadataFragment

class BackConfirmDialogListener(
    private val backCallback: OnBackPressedCallback,
    private val fragment: AddPhotoMetadataFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The callback is disabled first so the replayed back press passes it by instead of
        // showing this dialog again.
        backCallback.isEnabled = false
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        dialog!!.dismiss()
    }
}
