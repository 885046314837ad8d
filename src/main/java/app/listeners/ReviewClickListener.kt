package app.listeners

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.fragment.app.x0_2
import app.selvitix.tasks.SubmitReviewCoroutine
import com.selvitix.fragments.ugc.AddReviewDetailsFragment
import com.selvitix.models.Review
import com.selvitix.utils.OperationState
import com.selvitix.views.campground.NoteView

class ReviewClickListener(
    val type: Int,
    val target: Any?,
) : View.OnClickListener {

    override fun onClick(view: View): Unit = when (type) {
        0 -> with(target as AddReviewDetailsFragment) {
            // An activated view is ignored, so a tap in that state does not start a second
            // submission.
            if (!view.isActivated) {
                with(viewModel) {
                    (reviewsState as MutableLiveData<OperationState<Review>>).l(OperationState.Loading(null, null))
                    // Launch the review submission in the view model's scope
                    x0_2.L(scope, null, 0, SubmitReviewCoroutine(this, null), 3)
                }
            }
        }
        else -> with(target as NoteView) {
            // A tap on the note forwards to the avatar's own click handler.
            binding.avatar.performClick()
        }
    }

}
