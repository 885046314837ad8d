package app.map

import androidx.paging.PagingData
import com.selvitix.models.Photo

/**
 * Hands the loaded photos to the thumbnail adapter.
 */
suspend fun PagingData<Photo>.collectThumbnail(adapter: PhotoThumbnailAdapter) {
    val outer = adapter
    // Suspends the caller until submitData returns.
    outer.submitData(this)
}
