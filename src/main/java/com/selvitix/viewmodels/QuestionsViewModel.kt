/*
 * Keeps the question-and-answer state for the campground currently held in the repository's state
 * flow. Every emission of that flow clears the question, answer and selection state. loadQuestions
 * builds a pager over the current CampgroundDetails and posts its paging data into the
 * campground's questionsLiveData. Selecting a question gives it its own answers LiveData, and
 * loadAnswers fills that LiveData. Background work runs on a scope that adds Dispatchers.Default
 * to viewModelScope's context, so clearing the view model cancels it.
 */
package com.selvitix.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import app.paging.ModeratedPagingSource
import com.selvitix.domain.CampgroundDetails
import com.selvitix.models.Answer
import com.selvitix.models.Question
import com.selvitix.repositories.CampgroundRepository
import com.selvitix.utils2.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.selvitix.tasks.SubmitAnswerAction

class QuestionsViewModel(
    val context: Application
) : ViewModel() {

    val selectedQuestion = SelectedQuestionLiveData(this)
    val questionState = MutableLiveData<UiState<Question>>()
    val answersState = MutableLiveData<UiState<Answer>>()

    val repository = CampgroundRepository.getInstance(context)

    /**
     * Shares viewModelScope's job, so the paging and answer coroutines end when the view model is
     * cleared.
     */
    val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Default)

    init {
        // Every campground change resets the question and answer state
        repository.stateFlow.onEach {

            // Plain value assignment is allowed here because viewModelScope collects on the main
            // thread.
            questionState.value = UiState.Idle(null)
            answersState.value = UiState.Idle(null)
            selectedQuestion.value = null

        }.launchIn(viewModelScope)
    }

    fun loadAnswers() {
        selectedQuestion.value?.apply {
            // If a question reports zero answers, an empty list is posted and no request is made;
            // a question whose answers LiveData is still null gets no update.
            if (answersCount == 0) answers?.postValue(
                UiState.Idle(
                    emptyList()
                )
            )
            else {
                // This is set synchronously, so observers see Loading before the background
                // request starts.
                answers?.value = UiState.Loading(null, null)
                scope.launch {
                    // runCatching turns any exception from the repository into a Failed state
                    // instead of cancelling the scope.
                    runCatching { repository.getAnswers(id) }
                        .onSuccess { answers?.postValue(UiState.Idle(it)) }
                        .onFailure { answers?.postValue(UiState.Failed(it)) }
                }
            }
        }
    }

    private var questionsJob: Job? = null

    fun loadQuestions() {
        (repository.stateFlow.value as? CampgroundDetails)?.apply {

            // Clearing this makes the paging source's pageKey null until the first loaded page
            // stores meta.totalCount again.
            totalQuestions = null

            // Cancelling the previous job keeps only one pager posting into questionsLiveData.
            questionsJob?.cancel()
            questionsJob = scope.launch {
                Pager(CampgroundRepository.defaultRetryPolicy, null) { QuestionsPagingSource(this@apply) }.flow
                    .cachedIn(this)
                    .onEach { questionsLiveData.postValue(it) }
                    .launchIn(this)
            }
        }
    }

    suspend fun postAnswer(text: CharSequence) = withContext(Dispatchers.Main) { SubmitAnswerAction(this@QuestionsViewModel, text).run() }

    inner class QuestionsPagingSource(
        private val campground: CampgroundDetails
    ) : ModeratedPagingSource<Question>() {

        /**
         * Read through a getter, so it reflects the count that loadPage writes back after each
         * page.
         */
        override val pageKey: Int?
            get() = campground.totalQuestions

        @Throws(Throwable::class)
        override suspend fun loadPage(pageIndex: Int): List<Question> =
            repository.getQuestions(campground.id, pageIndex, itemsPerPage).run {
                // Writing the total into the shared CampgroundDetails is how pageKey learns the
                // count.
                campground.totalQuestions = meta.totalCount
                questions
            }
    }

    class SelectedQuestionLiveData(
        private val viewModel: QuestionsViewModel
    ) : MutableLiveData<Question>() {

        // Selecting a question clears the answer state and loads its answers once
        override fun setValue(value: Question?) = super.setValue(value)
            .also {
                // Runs on every selection, including null, so stale answer state never carries
                // over to another question.
                viewModel.answersState.value = UiState.Idle(null)
                value?.apply {
                    // Only the first selection of a question creates its answers LiveData and
                    // loads it; selecting it again reuses what was already fetched.
                    if (answers == null) {
                        answers = MutableLiveData()
                        viewModel.loadAnswers()
                    }
                }
            }

    }
}
