/*
 * Submits the pending review only when its body is non-blank. On success it clears the draft,
 * resets the rating to 0, shows the saved review, logs a place-reviewed event, and reloads reviews
 * if the review is visible. Any error, a blank body included, becomes a failed reviewsState.
 */
package app.selvitix.tasks

import com.selvitix.android.R
import com.selvitix.managers.AnalyticsManager
import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.ReviewsViewModel

internal class SubmitReviewCoroutine(
    private val viewModel: ReviewsViewModel,
) {
    suspend fun run() {
        runCatching {
            // A null submission counts as blank, so the !! only runs on a non-null draft.
            if (!viewModel.submission?.body.isNullOrBlank()) {
                viewModel.repository.submitReview(viewModel.submission!!)
            } else {
                throw IllegalArgumentException(
                    viewModel.application.getString(R.string.review_body_required)
                )
            }
        }.onSuccess { review ->
            viewModel.submission = null
            viewModel.rating.setValue(0)
            viewModel.reviewsState.value = UiState.Idle(review)
            val campground = viewModel.campground.value
            val trackingProperties = campground?.getAnalyticsProperties()
            review?.id?.let {
                // The event is logged only when the review has an id and the campground supplies
                // analytics properties.
                if (trackingProperties != null) {
                    trackingProperties.put(R.string.track_property_place_content_id, it.toString())
                    AnalyticsManager.Tracker.trackEvent(R.string.track_event_place_reviewed, trackingProperties)
                }
            }
            if (review?.status?.isVisible == true) {
                viewModel.loadReviews(viewModel.campground.value)
            }
        }.onFailure {
            viewModel.reviewsState.value = UiState.Failed(it)
        }
    }
}
