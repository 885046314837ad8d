/*
 * On dialog dismissal, stores that notification permission has been asked, requests
 * POST_NOTIFICATIONS, then submits the photos.
 */
package app.listeners

import android.Manifest
import android.content.DialogInterface
import com.selvitix.fragments.ugc.AddPhotosFragment
import com.selvitix.utils2.PersistedLiveData

class NotificationPermissionDismissListener(
    val haveAsked: PersistedLiveData<Boolean>,
    val fragment: AddPhotosFragment,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?): Unit = with(fragment) {
        haveAsked.setValue(true)
        // Skipped without an activity; inside with, hashCode() is the fragment's and serves as the
        // request code.
        activity?.requestPermissions(
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            hashCode()
        )
        // Runs at once, without waiting for the permission answer.
        submitPhotos()
    }

}
