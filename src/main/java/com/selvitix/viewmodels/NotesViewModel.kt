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
import com.selvitix.utils.OperationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.properties.Delegates

class NotesViewModel(private val application: Application) : ViewModel() {
    private val repository = CampgroundRepository.getInstance(application)
    /**
     * Work here runs on IO, so LiveData updates from it must use postValue.
     */
    private val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)

    /**
     * Reading this before the first non-null campground arrives throws IllegalStateException, so
     * loadNotes must wait for it.
     */
    private var pagingSource: PagingSource by Delegates.notNull()

    val noteState = MutableLiveData<OperationState<Note>>()
    var selectedNote: Note? = null

    private inner class PagingSource(val details: CampgroundDetails) : ModeratedPagingSource() {
        override val itemCount: Int? get() = details.totalNotes

        override suspend fun getPage(page: Int): List<Note> {
            val notes = repository.getNotes(details.id, page, pageSize)
            // totalNotes ends up equal to the size of the last page fetched, and itemCount reports
            // that value.
            details.totalNotes = notes.size
            return notes
        }
    }

    /**
     * Null emissions keep the previous paging source but still reset noteState to Idle.
     */
    val campground = repository.scope.filterIsInstance<CampgroundDetails?>().onEach {
        it?.let { campground ->
            pagingSource = PagingSource(campground)
        }
        noteState.value = OperationState.Idle(null)
    }.asLiveData(viewModelScope.coroutineContext)

    fun loadNotes() {
        Pager(CampgroundRepository.pagingConfig, null) { pagingSource }.flow.cachedIn(viewModelScope).onEach {
            pagingSource.details.notesLiveData.postValue(it)
        }.launchIn(scope)
    }
}
