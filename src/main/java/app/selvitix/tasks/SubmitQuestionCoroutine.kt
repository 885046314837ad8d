/*
 * Submits a question about the selected campground and records the outcome in questionState. A
 * missing campground or blank text becomes an IllegalArgumentException with a localized message
 * and is reported as a failed state. On success the returned question is shown, the list reloads
 * if the question is visible, and the addition is tracked.
 */
package app.selvitix.tasks

import com.selvitix.android.R
import com.selvitix.api.requests.AskQuestionRequest
import com.selvitix.managers.AnalyticsManager
import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.QuestionsViewModel

internal class SubmitQuestionCoroutine(
    private val viewModel: QuestionsViewModel,
    private val questionText: CharSequence?,
) {
    suspend fun run() {
        runCatching {
            // The campground is checked before the text, so when both are missing the
            // no-campground message wins.
            val selectedCampground = repositorySelectedCampgroundId()
            if (questionText.isNullOrBlank())
                throw IllegalArgumentException(
                    viewModel.context.getString(R.string.question_text_required)
                )
            val request = AskQuestionRequest(
                AskQuestionRequest.QuestionSubmission(selectedCampground.id, questionText.toString())
            )
            viewModel.repository.askQuestion(request)
        }.onSuccess { askedQuestion ->
            viewModel.questionState.value = UiState.Idle(askedQuestion)
            if (askedQuestion?.status?.isVisible == true) {
                viewModel.loadQuestions()
            }
            AnalyticsManager.Tracker.trackContentAdded(
                R.string.track_content_type_question,
                viewModel.repository.stateFlow.value,
                askedQuestion?.id
            )
        }.onFailure {
            viewModel.questionState.value = UiState.Failed(it)
        }
    }

    /**
     * Reads the selected campground from the repository's stateFlow, where null means none is
     * selected.
     */
    private fun repositorySelectedCampgroundId() = viewModel.repository.stateFlow.value
        ?: throw IllegalArgumentException(
            viewModel.context.getString(R.string.no_cg_selected)
        )
}
