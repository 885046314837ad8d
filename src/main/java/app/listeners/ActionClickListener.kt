/*
 * Handles a click in one of two ways: it moves from the photo preview screen to the photo metadata
 * screen, or it opens the bottom sheet around a contacts view to half height. The mode field picks
 * the branch, and target must match it. Each branch casts target without a check, so a mismatch
 * throws ClassCastException.
 */
package app.listeners

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import viewutils.findBottomSheetBehavior
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddPhotoPreviewFragment
import com.selvitix.views.campground.ContactsView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ActionClickListener(
    val mode: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Zero means target holds an AddPhotoPreviewFragment; any other value means it holds a
        // ContactsView.
        when (mode) {
            0 -> {
                val fragment = target as AddPhotoPreviewFragment
                val navController = fragment.findNavController()
                // The URI is passed as a string under the key read from the arg_photo_uri string
                // resource, so the receiving screen has to read it with that same key.
                navController.navigate(
                    R.id.action_addPhotoPreviewFragment_to_addPhotoMetadataFragment,
                    bundleOf(fragment.getString(R.string.arg_photo_uri) to fragment.photoUri.toString())
                )
            }
            else -> {
                val contactsView = target as ContactsView
                val behavior: BottomSheetBehavior<*>? = findBottomSheetBehavior(contactsView)

                // If no bottom sheet behavior is found for the view, the click does nothing.
                if (behavior != null) {
                    // The ratio is set before the state so that the sheet settles at 0.6 of its
                    // parent's height when it half-expands.
                    behavior.setHalfExpandedRatio(0.6f)
                    behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                }
            }
        }
    }
}
