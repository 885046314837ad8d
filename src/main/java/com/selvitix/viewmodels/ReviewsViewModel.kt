/*
 * Manages the review list and the pending review submission for the campground in the repository's
 * state flow. The campground LiveData passes on only CampgroundDetails or null emissions. Each
 * emission reloads the reviews and, when the id differs from the submission's, replaces the
 * submission. The submission setter resets reviewsState only on a real change. RatingLiveData
 * validates star ratings and writes them into the submission, creating one when a positive rating
 * arrives first.
 */
package com.selvitix.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import app.campground.BaseCampground
import app.paging.ModeratedPagingSource
import com.selvitix.domain.CampgroundDetails
import com.selvitix.models.Review
import com.selvitix.models.ReviewSubmission
import com.selvitix.repositories.CampgroundRepository
import com.selvitix.utils2.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.security.InvalidParameterException

class ReviewsViewModel(
    val application: Application
) : ViewModel() {

    val repository = CampgroundRepository.getInstance(application)

    var submission: ReviewSubmission? = null
        set(value) {
            // Compared with equals, so assigning an equal submission keeps reviewsState untouched.
            if (submission != value) {
                field = value
                reviewsState.postValue(UiState.Idle(null))
            }
        }

    val rating = RatingLiveData(this)

    /**
     * asLiveData collects the flow only while this LiveData has an active observer, so nothing
     * reloads without one.
     */
    val campground = repository.stateFlow
        .filterIsInstance<CampgroundDetails?>()
        .onEach { campground ->
            loadReviews(campground)
            // A different campground starts a new submission with the rating reset
            if (campground?.id != submission?.campgroundId) {
                // The new submission takes the current rating. For example, with rating 4 and a
                // switch to campground B, submission B starts at 4. The posted 0 then reaches
                // RatingLiveData.setValue, which sets starRating to 0.
                submission = campground?.let { ReviewSubmission(it.id, rating.value ?: 0) }
                rating.postValue(0)
            }
        }.asLiveData(viewModelScope.coroutineContext)

    val reviewsState = MutableLiveData<UiState<Review>>(UiState.Idle(null))

    private val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Default)

    private var reviewsJob: Job? = null

    fun loadReviews(campground: CampgroundDetails?) {

        campground?.apply {
            // The previous pager job is cancelled first, so an older campground's pages cannot
            // overwrite reviewsLiveData.
            reviewsJob?.cancel()
            reviewsJob = scope.launch {
                Pager(CampgroundRepository.defaultRetryPolicy, null) { ReviewsPagingSource(this@apply) }.flow
                    .cachedIn(this)
                    .onEach { reviewsLiveData.postValue(it) }
                    .launchIn(this)
            }
        }

    }

    private inner class ReviewsPagingSource(private val campground: CampgroundDetails) : ModeratedPagingSource<Review>() {

        /**
         * Captured once when the paging source is created, unlike the questions source, which
         * reads its count live.
         */
        override val pageKey = campground.reviewCount

        @Throws(Throwable::class)
        override suspend fun loadPage(pageIndex: Int): List<Review> =
            repository.getReviews(campground.id, pageIndex, itemsPerPage)
    }

    class RatingLiveData(private val viewModel: ReviewsViewModel) : MutableLiveData<Int>(0) {
        override fun setValue(value: Int) {
            // Accepts 0 through 5 only; for example, 6 or -1 throws before any state changes.
            if (value !in 0..5) throw InvalidParameterException()

            with(viewModel) {
                // A rating of 0 never creates a submission; it only lowers the star rating of an
                // existing one.
                if (value > 0 && submission == null)
                    submission = (repository.stateFlow.value as BaseCampground?)?.let { ReviewSubmission(it.id, value) }
                else submission?.starRating = value
            }

            super.setValue(value)
        }

        fun updateRating(rating: Float) {
            // toInt truncates toward zero, so 3.7 becomes 3.
            setValue(rating.toInt())
        }
    }
}
