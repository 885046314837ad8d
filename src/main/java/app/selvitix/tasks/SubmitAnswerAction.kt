/*
 * Checks that a question is selected and the answer text is not blank, then submits the answer
 * through the repository. The outcome goes to answersState: Idle with the returned answer on
 * success, or Failed with the exception otherwise.
 */
package app.selvitix.tasks

import com.selvitix.utils2.UiState
import com.selvitix.android.R
import com.selvitix.api.requests.AddAnswerRequest
import com.selvitix.managers.AnalyticsManager
import com.selvitix.viewmodels.QuestionsViewModel

class SubmitAnswerAction(
    private val viewModel: QuestionsViewModel,
    private val answerText: CharSequence?
) {
    suspend fun run() {
        // The validation errors are thrown inside runCatching, so they reach answersState as
        // Failed with a localized message, the same way repository errors do.
        val result = runCatching {
            val question = viewModel.selectedQuestion.value
            val context = viewModel.context
            if (question == null) {
                throw IllegalArgumentException(context.getString(R.string.no_question_selected))
            }
            val questionId = question.id
            val answer = answerText
            if (answer.isNullOrBlank()) {
                throw IllegalArgumentException(context.getString(R.string.answer_text_required))
            }
            val request = AddAnswerRequest(
                AddAnswerRequest.AnswerSubmission(
                    questionId,
                    answer.toString()
                )
            )
            viewModel.repository.submitAnswer(request)
        }
        result.onSuccess { answer ->
            viewModel.answersState.value = UiState.Idle(answer)
            // The answer list is reloaded only when the returned answer's status is visible; a
            // null answer or a null status skips the reload.
            if (answer?.status?.isVisible == true) {
                viewModel.loadAnswers()
            }
            AnalyticsManager.trackContentAdded(
                R.string.track_content_type_answer,
                viewModel.repository.stateFlow.value,
                answer?.id
            )
        }

        result.exceptionOrNull()?.let {
            viewModel.answersState.value = UiState.Failed(it)
        }
    }
}
