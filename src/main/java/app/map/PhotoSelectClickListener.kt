/*
 * Navigates from the add-photos screen to the photo metadata screen when a photo is tapped, and
 * passes that photo's URI along.
 */
package app.map

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.selvitix.android.R
import util.navigateSafely

/**
 * Opens the photo metadata screen for the clicked photo.
 */
class PhotoSelectClickListener(
    private val owner: AddPhotosAdapter,
    private val uri: Uri
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = owner.fragment
        // The URI travels as its string form under the arg_photo_uri key, so the receiving screen
        // must parse it back.
        fragment.findNavController()
            .navigateSafely(
                R.id.action_addPhotosFragment_to_addPhotoMetadataFragment,
                bundleOf(fragment.getString(R.string.arg_photo_uri) to uri.toString())
            )
    }
}
