/*
 * Loads a user's reviews page by page. loadReviews builds a Pager whose ReviewPagingSource walks
 * the user's review ids in slices, fetches each slice from the repository and keeps only reviews
 * whose status is visible. Each page stores, in pageOffsets, the index where the next page starts.
 * The cached pages are posted into reviews.
 */
package com.selvitix.viewmodels

import android.app.Application
import android.util.SparseIntArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selvitix.models.Review
import com.selvitix.models.User
import com.selvitix.repositories.CampgroundRepository
import app.paging.ItemPagingSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UserContentViewModel(application: Application) : ViewModel() {

    val reviews: MutableLiveData<PagingData<Review>> // Observable

    private val repository: CampgroundRepository
    private val scope: CoroutineScope

    //
    // Initialization
    //

    init {
        reviews = MutableLiveData()
        repository = CampgroundRepository.getInstance(application)
        // Built on viewModelScope's context, so work launched here is cancelled with the ViewModel
        // but runs on the IO dispatcher.
        scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)
    }

    //
    // Constants
    //

    private val pagingConfig: PagingConfig = ItemPagingSource.defaultConfig

    //==============================================================================================
    // Public API
    //==============================================================================================

    fun loadReviews(user: User) {
        Pager(
            pagingConfig,
            pagingSourceFactory = { ReviewPagingSource(user.reviewIds) }
        )
            .flow
            .cachedIn(viewModelScope)
            .onEach { data -> reviews.postValue(data) }
            .launchIn(scope)
    }


    //==============================================================================================
    // ReviewPagingSource
    //==============================================================================================

    inner class ReviewPagingSource(private val reviewIds: ArrayList<Long>) : ItemPagingSource<Review>() {

        // Start offset into reviewIds for each page
        private val pageOffsets = SparseIntArray().apply {
            // Page 1 starts at index 0; for a key never stored, SparseIntArray.get also returns 0.
            put(1, 0) // Load first page at beginning of list
        }

        override suspend fun loadItems(page: Int): List<Review> {

            val reviews: MutableList<Review> = ArrayList(itemsPerPage)
            var offset: Int = pageOffsets.get(page)

            // Hidden reviews are dropped, so the loop fetches more ids to fill the page; with 20
            // per page and 3 hidden in the first 20 ids, it fetches 3 more starting at index 20.
            while (reviews.size < itemsPerPage) {

                // When ids run out, the page may be short or empty.
                if (offset >= reviewIds.size) {
                    break
                }

                // Requests only as many ids as the page still lacks, capped at the end of the
                // list.
                var end = offset + itemsPerPage - reviews.size
                if (end > reviewIds.size) {
                    end = reviewIds.size
                }

                val currentIds: List<Long> = reviewIds.slice(offset until end)

                val batch = repository.getReviews(currentIds)

                reviews.addAll(batch.filter { r -> r.status.isVisible })

                offset = end
            }

            // Records where the following page resumes, past every id already consumed, including
            // hidden ones.
            pageOffsets.put(page + 1, offset)

            return reviews
        }
    }
}
