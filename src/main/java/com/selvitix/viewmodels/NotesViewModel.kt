/*
 * Pages the notes of the current campground from the repository into that campground's
 * notesLiveData. The campground flow records the latest non-null campground and resets noteState.
 * loadNotes then starts a fresh pager for that campground and cancels any earlier one. loadNotes
 * does nothing until a campground has arrived.
 */
package com.selvitix.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import app.paging.ModeratedPagingSource
import com.selvitix.domain.CampgroundDetails
import com.selvitix.models.Note
import com.selvitix.repositories.CampgroundRepository
import com.selvitix.utils2.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class NotesViewModel(val application: Application) : ViewModel() {
    val repository = CampgroundRepository.getInstance(application)
    private val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)

    /**
     * The campground whose notes loadNotes pages; set by the first non-null campground.
     */
    private var details: CampgroundDetails? = null
    private var notesJob: Job? = null

    val noteState = MutableLiveData<UiState<Note>>()
    var selectedNote: Note? = null

    /**
     * pageKey reads details.totalNotes, which loadPage fills in once it sees the last page.
     */
    private inner class PagingSource(val details: CampgroundDetails) : ModeratedPagingSource<Note>() {
        override val pageKey: Int? get() = details.totalNotes

        override suspend fun loadPage(page: Int): List<Note> {
            val notes = repository.getNotes(details.id, page, itemsPerPage)
            // A short page is the last, so the total is known once it arrives.
            if (notes.size < itemsPerPage) details.totalNotes = (page - initialPage) * itemsPerPage + notes.size
            return notes
        }
    }

    /**
     * Null emissions keep the previous campground but still reset noteState to Idle.
     */
    val campground = repository.stateFlow.filterIsInstance<CampgroundDetails?>().onEach {
        it?.let { campground ->
            details = campground
        }
        noteState.value = UiState.Idle(null)
    }.asLiveData(viewModelScope.coroutineContext)

    fun loadNotes() {
        val details = details ?: return
        // Only one pager may post to notesLiveData; without the cancel, an older one could
        // overwrite newer pages.
        notesJob?.cancel()
        notesJob = scope.launch {
            // cachedIn(this) binds the cache to notesJob, so cancelling the job drops it;
            // postValue is used because this runs on IO.
            Pager(CampgroundRepository.defaultRetryPolicy, null) { PagingSource(details) }.flow.cachedIn(this).onEach {
                details.notesLiveData.postValue(it)
            }.launchIn(this)
        }
    }
}
