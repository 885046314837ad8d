/*
 * Handles a tap on a gallery thumbnail by publishing its photo as the selected photo in the
 * fragment's view model, clearing loading, and reporting the view.
 */
package app.map

import android.view.View
import com.selvitix.android.R
import com.selvitix.models.Photo

class GalleryPhotoClickListener(private val adapter: PhotoAdapter, private val photo: Photo) : View.OnClickListener {

    override fun onClick(view: View) {
        val model = adapter.fragment.viewModel
        model.selectedPhoto.value = photo
        model.isLoading.value = false
        model.trackPhotoView?.invoke(R.string.track_context_photo_gallery)
    }
}
