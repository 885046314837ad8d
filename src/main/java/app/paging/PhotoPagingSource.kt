/*
 * Fetches a campground's photos one page at a time from CampgroundRepository, sized by
 * itemsPerPage. The photo count serves as pageKey and is copied onto each returned photo.
 */
package app.paging

import android.content.Context
import app.campground.BaseCampground
import com.selvitix.domain.PhotoUrls
import com.selvitix.models.Photo
import com.selvitix.repositories.CampgroundRepository

class PhotoPagingSource(private val context: Context, private val campground: BaseCampground) : ItemPagingSource<Photo>() {
    override val pageKey: Int = campground.photoCount

    override suspend fun loadItems(page: Int): List<Photo> {
        return CampgroundRepository.getInstance(context).getPhotos(campground.id, page, itemsPerPage)
            .let { photos ->
                if (photos.isEmpty())
                    // An empty fetch becomes one placeholder Photo with an empty URL, so no page
                    // comes back empty.
                    listOf(Photo(campgroundId = campground.id, fileUrls = PhotoUrls(""))) else photos
            }.also { list ->
                list.forEach { photo ->
                    photo.totalCount = pageKey
                }
            }
    }
}
