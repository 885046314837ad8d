/*
 * Submits one PagingData of notes to the fragment's adapter; submit must run inside a coroutine.
 */
package app.campground.ui

import androidx.paging.PagingData
import com.selvitix.models.Note

class NoteSubmitCoroutine(
    private val fragment: NoteListFragment,
    private val noteData: PagingData<Note>,
) {

    suspend fun submit() {
        fragment.descriptionAdapter.submitData(noteData)
    }
}
