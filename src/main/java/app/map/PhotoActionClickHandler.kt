/*
 * Handles two click actions chosen by kind. Kind 0, with an AddPhotosAdapter target, opens an
 * image picker from the adapter's fragment. Any other kind, with an AddPhotosFragment target,
 * submits the photos. On Android 13 and later, when POST_NOTIFICATIONS is not granted, submission
 * is held back for a rationale dialog unless a persisted flag records that it was already shown.
 * In that case the dialog's dismiss listener takes over.
 */
package app.map

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddPhotosFragment
import app.listeners.NotificationPermissionDismissListener

class PhotoActionClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = (target as AddPhotosAdapter).fragment
                try {
                    // use the photo picker when available
                    if (fragment.pickMediaLauncher != null) {
                        // The system photo picker is limited to images, and photosLauncher is the
                        // fallback, which asks for the JPEG MIME type.
                        fragment.pickMediaLauncher?.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                    } else {
                        fragment.photosLauncher?.launch("image/jpeg")
                    }
                } catch (e: ActivityNotFoundException) {
                    fragment.permissionLauncher?.launch("image/jpeg")
                }
            }

            else -> {
                (target as AddPhotosFragment).apply {
                    // The notification permission is requested at runtime only from API 33, so
                    // older devices skip the rationale and submit straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                        // Persisted flag defaulting to false, loaded since onCreate; the dialog's
                        // dismiss listener receives it.
                        val notificationPermissionState = notifPermExplained

                        if (notificationPermissionState.value == true) {
                            // rationale already shown to the user
                            submitPhotos()
                        } else {

                            // The OK button has no handler of its own, so OK, back and an outside
                            // tap all end in the dismiss listener.
                            AlertDialog.Builder(requireContext()).apply {
                                setMessage(R.string.upload_notif_rationale)
                                setCancelable(true)
                                setPositiveButton(R.string.ok, null)
                                setOnDismissListener(NotificationPermissionDismissListener(notificationPermissionState, target))
                            }.show()
                        }

                    } else {
                        submitPhotos()
                    }
                }
            }
        }
    }
}
