/*
 * Holds the state for viewing photos: a loading flag, the selected photo, an optional view tracker
 * and a paged photo stream that callers must assign before reading it. UserPagingSource pages over
 * a fixed list of photo ids and loads one chunk of ids per page from the campground repository.
 */
package app.selvitix.tasks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.paging.ItemPagingSource
import androidx.paging.PagingData
import com.selvitix.models.Photo
import com.selvitix.repositories.CampgroundRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PhotosViewModel(application: Application) : AndroidViewModel(application) {
    val isLoading = MutableLiveData(false)
    val selectedPhoto = MutableLiveData<Photo>()
    private val photoRepository = CampgroundRepository.getInstance(application)
    lateinit var photoPages: MutableLiveData<PagingData<Photo>>
    /**
     * Reading photoPages before it is assigned throws, so callers can check this first.
     */
    val isPrepared get() = ::photoPages.isInitialized

    val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)
    var trackPhotoView: TrackPhotoView? = null
    private val pagingConfig = ItemPagingSource.defaultConfig

    inner class UserPagingSource(photoIds: ArrayList<Long>) : ItemPagingSource<Photo>() {
        private val itemCount = photoIds.size
        /**
         * Ids are split into lists of pagingConfig.pageSize; with 10 and 25 ids the rows hold 10, 10 and
         * 5.
         */
        val photoRows = photoIds.chunked(pagingConfig.pageSize)

        override suspend fun loadItems(page: Int): List<Photo> {
            // Pages are 1-based: page 1 loads photoRows[0], and a page past the last row throws
            // IndexOutOfBoundsException.
            val response = photoRepository.getPhotos(photoRows[page - 1])
            response.forEach {
                // Every photo gets the total id count as its totalCount, for example 25 rather
                // than the 5 on the last page.
                it.totalCount = pageKey
            }
            return response
        }

        override val pageKey get() = itemCount
    }
}
