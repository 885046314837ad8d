/*
 * Adapts the shared ask-content form so it posts a question: it sets question-specific texts,
 * watches the activity-scoped question state and starts submission from submitContent. Submitting
 * sets a Loading state at once, then runs the submit task in the view model's scope. When the base
 * class resets the form with a resulting item, a dialog tells the user whether the question was
 * published.
 */
package com.selvitix.fragments.ugc

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.selvitix.android.R
import com.selvitix.models.Question
import com.selvitix.utils2.UiState
import androidx.lifecycle.viewModelScope
import app.listeners.SwitchingObserver
import com.selvitix.viewmodels.QuestionsViewModel
import app.campground.AnswerItem
import kotlinx.coroutines.launch
import app.listeners.AskQuestionDismissListener
import app.maintenance.NavDescriptorFragment
import app.maintenance.NavDescriptorFragment.NavigationHelper
import app.selvitix.tasks.SubmitQuestionCoroutine

class AskQuestionFragment : AskQuestionFragmentBase() {

    /**
     * Returns this fragment's own navigation destination id to the base class.
     */
    override fun getDestinationId() = R.id.askQuestionFragment
    private val questionObserver = SwitchingObserver(1, this)
    /**
     * Scoped to the activity, so the question state survives this fragment's view and is shared
     * with the submit task.
     */
    private val questionsViewModel: QuestionsViewModel by activityViewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.ask_a_question)
        binding.newContent.setHint(R.string.ask_your_question)
        binding.submitButton.setText(R.string.submit_question)
        binding.submitButton.setIconResource(R.drawable.ic_ask_question_24)

        // A form that opens starts idle, so an earlier question's result or error is not replayed.
        if (savedInstanceState == null) questionsViewModel.questionState.value = UiState.Idle(null)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and the
        // current state is redelivered when a new view is created.
        questionsViewModel.questionState
            .observe(
                viewLifecycleOwner,
                questionObserver
            )
    }

    override fun submitContent(editable: Editable?) {
        val viewModel = questionsViewModel
        (viewModel.questionState as MutableLiveData<UiState<Question>>).value =
            UiState.Loading<Question>(null, null)
        // Runs on the main thread, where the task sets its results.
        viewModel.viewModelScope.launch { SubmitQuestionCoroutine(viewModel, editable).run() }
    }

    override fun resetSubmitState(answerItem: AnswerItem?) {
        super.resetSubmitState(answerItem)

        // A null item means nothing was returned, so only the base reset happens and no dialog is
        // shown.
        if (answerItem != null) {
            // The item's published flag selects the message, so an unpublished question gets a
            // different message rather than an error.
            val message =
                if (answerItem.status.isPublished) {
                    R.string.add_question_message_published
                } else {
                    R.string.add_question_message_unpublished
                }

            AlertDialog.Builder(requireContext())
                .apply {
                    setMessage(message)
                    // A null click listener means OK only dismisses the dialog; any follow-up work
                    // happens in the dismiss listener.
                    setPositiveButton(
                        R.string.ok,
                        null
                    )
                    setOnDismissListener(
                        AskQuestionDismissListener(
                            this@AskQuestionFragment
                        )
                    )
                }.show()
        }
    }

    companion object {

        /**
         * Pairs the ask-question navigation graph with the same four slide animations as the
         * review flow.
         */
        @JvmField
        val navOptions =
            NavDescriptorFragment.NavDescriptor(
                R.navigation.nav_ask_question,
                null,
                NavDescriptorFragment.NavDescriptor.Animations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            )
    }
}
