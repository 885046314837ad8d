/*
 * Sets up the shared note form for writing a note and ties its submission to a NotesViewModel
 * shared with the activity. When the view is created, the note state is reset to idle, but only on
 * a fresh start, and then observed through a SwitchingObserver. Submitting sets the state to
 * loading, then launches the send in the view model's scope. When resetSubmitState gets an answer,
 * a dialog says whether the note was published, and its dismissal is handled by a
 * NoteDismissListener.
 */
package com.selvitix.fragments.ugc

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.selvitix.android.R
import com.selvitix.models.Note
import com.selvitix.viewmodels.NotesViewModel
import com.selvitix.utils2.UiState
import app.campground.AnswerItem
import kotlinx.coroutines.launch
import app.listeners.NoteDismissListener
import app.maintenance.NavDescriptorFragment.NavDescriptor
import androidx.lifecycle.viewModelScope
import app.listeners.SwitchingObserver
import com.selvitix.viewmodels.submitNoteCoroutine

class WriteNoteFragment : WriteNoteFragmentBase() {

    private val destinationId = R.id.writeNoteFragment

    /**
     * The view model is scoped to the activity, so its note state outlives this fragment's view
     * and survives recreation.
     */
    private val viewModel : NotesViewModel by activityViewModels()

    override fun getDestinationId() = destinationId

    private val noteObserver = SwitchingObserver(1, this)

    companion object {
        val navDescriptor = NavDescriptor(
            R.navigation.nav_write_note,
            null,
            NavDescriptor.Animations(
                R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setTitle(R.string.write_a_note)
        binding.newContent.setHint(R.string.write_your_note)

        binding.submitButton.setText(R.string.submit_note)
        binding.submitButton.setIconResource(R.drawable.ic_add_note_24)

        // A form that opens starts idle, so an earlier note's result or error is not replayed.
        if (savedInstanceState == null) viewModel.noteState.value = UiState.Idle(null)
        // Observing after the reset means that, on a fresh start, the first value noteObserver
        // gets is Idle. The viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.noteState.observe(viewLifecycleOwner, noteObserver)
    }


    /**
     * The cast assumes noteState is a MutableLiveData of Note states. Setting its value directly
     * requires the main thread.
     */
    override fun submitContent(newContent: Editable?) {
        // Show the loading state before the note is sent
        @Suppress("UNCHECKED_CAST")
        (viewModel.noteState as MutableLiveData<UiState<Note>>).value = UiState.Loading(null, null)
        // The send runs in the view model's scope, not the fragment's lifecycle scope, on the
        // main thread where its results are set.
        viewModel.viewModelScope.launch {
            // submitNoteCoroutine is an extension on the view model and receives the raw Editable,
            // which may be null.
            viewModel.submitNoteCoroutine(newContent)
        }
    }

    override fun resetSubmitState(answer: AnswerItem?) {
        super.resetSubmitState(answer)

        // A null answer only resets the form. With an answer, the message depends on whether its
        // status is published.
        if (answer != null) {

            val messageId = if (answer.status.isPublished)
                R.string.add_note_message_published
            else
                R.string.add_note_message_unpublished

            AlertDialog.Builder(requireContext()).apply {
                setMessage(messageId)
                setPositiveButton(R.string.ok, null)
                // The dismiss listener runs whether the user taps OK or cancels the dialog, since
                // a null positive listener just dismisses it.
                setOnDismissListener(NoteDismissListener(this@WriteNoteFragment))
                show()
            }
        }
    }
}
