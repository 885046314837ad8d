/*
 * Lists a campground's notes below a description card and above a write-note card. Both cards are
 * inserted into contentArea when the view is created. Paging data given to onNoteInfoLoaded is
 * submitted to the lazily built descriptionAdapter in a coroutine scoped to the view lifecycle.
 * Retry asks the shared NotesViewModel to load the notes again.
 */
package app.campground.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding.NoteItemBinding
import app.map.NoteAdapter
import androidx.paging.PagingData
import app.ugc.cards.WriteNoteCard
import com.selvitix.android.R
import com.selvitix.models.Note
import com.selvitix.viewmodels.NotesViewModel
import kotlinx.coroutines.launch

class NoteListFragment : BaseInjectableFragment() {

    /**
     * Set in onViewCreated; showResults and onStop read it, so they must not run before that.
     */
    lateinit var descriptionBinding: NoteItemBinding

    val notesViewModel: NotesViewModel by activityViewModels()

    private val campgroundObserver = FragmentStateObserver(this, 0)

    fun onNoteInfoLoaded(noteData: PagingData<Note>) {
        // Needs an existing view; the launched submit is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            NoteSubmitCoroutine(this@NoteListFragment, noteData).submit()
        }
    }

    private companion object {
        const val TAG_DEFAULT = 0
    }

    override fun showResults(tag: Int) {
        super.showResults(tag)
        // The visible description card counts as content, so the empty view is hidden for the
        // default tag.
        if (tag == TAG_DEFAULT && descriptionBinding.root.isVisible) {
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // Resets the note text to its top so it starts there when shown again.
        descriptionBinding.note.binding.content.scrollY = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.errorView.setMessage(R.string.cant_load_notes)

        descriptionBinding = NoteItemBinding.inflate(layoutInflater, binding.contentArea, false)

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = resources.getDimensionPixelOffset(R.dimen.card_margin)
        }

        // Index 0 puts the description first; -1 appends the write card after the existing
        // children.
        binding.contentArea.addView(descriptionBinding.root, 0, layoutParams)
        binding.contentArea.addView(WriteNoteCard(requireActivity()), -1, layoutParams)

        notesViewModel.campground.observe(viewLifecycleOwner, campgroundObserver)
    }

    override fun getAdapter(): NoteAdapter = descriptionAdapter

    override fun onRetry() {
        notesViewModel.loadNotes()
    }

    val descriptionAdapter by lazy {
        NoteAdapter(this)
    }
}

/**
 * Passes each page of notes to the callback.
 */
class NoteDataObserver(private val kind: Int, private val callback: (PagingData<Note>) -> Unit) : Observer<PagingData<Note>> {
    override fun onChanged(value: PagingData<Note>) = callback(value)
}
