/*
 * Dialog button handler whose action depends on type: type 0 opens the add-photos destination from
 * review details and dismisses the dialog, while other types do nothing.
 */
package app.listeners

import android.content.DialogInterface
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddReviewDetailsFragment
import androidx.navigation.fragment.findNavController

class DialogClickListener(
    val type: Int,
    val target: Any?,
) : DialogInterface.OnClickListener {

    /**
     * Type 0 belongs to the review details dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int): Unit = when (type) {
        // For type 0, target must be an AddReviewDetailsFragment, or the cast throws.
        0    -> with(target as AddReviewDetailsFragment) {
            findNavController().navigate(R.id.action_reviewDetailsFragment_to_navAddPhotos, null)
            dialog.dismiss()
        }
        else -> Unit
    }

}
