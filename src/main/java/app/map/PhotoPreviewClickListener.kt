/*
 * Opens the preview screen for one photo, passing its URI as a string under the argument name held
 * in the arg_photo_uri string resource.
 */
package app.map

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.selvitix.android.R

class PhotoPreviewClickListener(private val adapter: AddPhotosAdapter, private val uri: Uri) :
    View.OnClickListener {
    override fun onClick(v: View) {
        with(adapter.fragment) {
            findNavController().navigate(
                R.id.action_addPhotosFragment_to_addPhotoPreviewFragment, bundleOf(
                    getString(R.string.arg_photo_uri) to uri.toString()
                )
            )
        }
    }
}
