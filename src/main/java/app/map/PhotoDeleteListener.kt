package app.map

import android.net.Uri
import android.view.View
import com.selvitix.models.PhotoSubmission

/**
 * Removes the photo with this URI from the selected photos when clicked.
 */
class PhotoDeleteListener(
    private val adapter: AddPhotosAdapter,
    private val uri: Uri
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = adapter.viewModel
        val viewModelPhotos = viewModel.photos
        // When the URI is absent nothing is assigned, so observers are not notified.
        if (viewModelPhotos.value?.firstOrNull { it.uri == uri } != null) {
            // minus removes only the first element equal to this submission.
            viewModelPhotos.value = viewModelPhotos.value?.toMutableList()?.minus(PhotoSubmission(uri, null, null))
        }
    }
}
