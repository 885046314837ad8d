/*
 * Click handler whose action depends on type. Type 0 starts a review submission: it sets the view
 * model's review state to Loading and launches SubmitReviewCoroutine in the view model scope. Any
 * other type forwards the click to the note view's avatar.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.selvitix.tasks.SubmitReviewCoroutine
import com.selvitix.fragments.ugc.AddReviewDetailsFragment
import com.selvitix.models.Review
import com.selvitix.utils2.UiState
import com.selvitix.views.campground.NoteView
import kotlinx.coroutines.launch

class ReviewClickListener(
    val type: Int,
    val target: Any?,
) : View.OnClickListener {

    override fun onClick(view: View): Unit = when (type) {
        0 -> with(target as AddReviewDetailsFragment) {
            // An activated view counts as busy, so the click starts no new submission.
            if (!view.isActivated) {
                with(viewModel) {
                    (reviewsState as MutableLiveData<UiState<Review>>).value = UiState.Loading(null, null)
                    // Launch the review submission on the main thread, where its results are set
                    viewModelScope.launch { SubmitReviewCoroutine(this@with).run() }
                }
            }
        }
        else -> with(target as NoteView) {
            binding.avatar.performClick()
        }
    }

}
