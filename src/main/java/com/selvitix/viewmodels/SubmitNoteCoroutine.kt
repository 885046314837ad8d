/*
 * Validates and submits a note for the selected campground, then publishes the outcome to
 * noteState as Failed or Idle. Both checks throw inside runCatching, so a missing campground or
 * blank text becomes a Failed state carrying a localized message rather than an escaping
 * exception.
 */
package com.selvitix.viewmodels

import com.selvitix.android.R
import com.selvitix.managers.AnalyticsManager
import com.selvitix.utils2.UiState

suspend fun NotesViewModel.submitNoteCoroutine(text: CharSequence?) {
    runCatching {
        val campground = repository.stateFlow.value ?: throw IllegalArgumentException(application.getString(R.string.no_cg_selected))
        if (text.isNullOrBlank()) throw IllegalArgumentException(application.getString(R.string.note_text_required))
        repository.submitNote(campground.id, text.toString())
    }
        .onFailure { noteState.value = UiState.Failed(it) }
        .onSuccess { result ->
            noteState.value = UiState.Idle(result)
            // Only a visible note triggers a reload; loadNotes pages from a fresh PagingSource, so
            // the list includes it.
            if (result?.status?.isVisible == true) {
                loadNotes()
            }
            // Runs after every successful submit, visible or not, and passes a null id when the
            // result is null.
            AnalyticsManager.Tracker.trackContentAdded(R.string.track_content_type_note, repository.stateFlow.value, result?.id)
        }
}
