/*
 * Responds to a dialog button click by starting PermissionRetryJob for the activity on a new
 * IO-dispatcher coroutine and then dismissing the dialog.
 */
package app.repository

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.selvitix.repositories.LocationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LocationDialogListener(private val repository: LocationRepository, private val activity: FragmentActivity) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        CoroutineScope(Dispatchers.IO).launch { com.selvitix.repositories.PermissionRetryJob(activity) }
        // Dismissal runs at once and does not wait for the launched coroutine.
        dialog.dismiss()
    }
}
