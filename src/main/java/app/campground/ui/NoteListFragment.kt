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
import app.paging.DataPage
import app.paging.DataPageAdapter
import app.ugc.cards.WriteNoteCard
import com.selvitix.android.R
import com.selvitix.models.Note
import com.selvitix.viewmodels.NotesViewModel
import kotlinx.coroutines.launch

class NoteListFragment : BaseInjectableFragment() {

    private lateinit var descriptionBinding: NoteItemBinding

    private val viewModel2: NotesViewModel by activityViewModels()

    private class NoteDataObserver(private val fragment: NoteListFragment) : Observer<DataPage<Note>> {

        override fun onChanged(noteData: DataPage<Note>) {
            // Launched in the view lifecycle scope so that destroying the view cancels a pending
            // submit.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                NoteSubmitCoroutine(fragment, noteData).submit()
            }
        }
    }

    /**
     * One observer instance, registered with viewLifecycleOwner, so a re-created view does not
     * stack observers.
     */
    private val campgroundObserver = NoteDataObserver(this)

    private companion object {
        const val TAG_DEFAULT = 0
    }

    override fun showResults(tag: Int) {
        super.showResults(tag)
        // Hides the empty view only for the default tag and only while the description card is
        // visible.
        if (tag == TAG_DEFAULT && descriptionBinding.root.isVisible) {
            binding2.emptyView.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // Resets the note's scroll so the next start shows its top.
        descriptionBinding.note.binding.content.scrollY = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding2.errorView.setMessage(R.string.cant_load_notes)

        // Not attached here; it is added below at index 0 with explicit layout params.
        descriptionBinding = NoteItemBinding.inflate(layoutInflater, binding2.contentArea, false)

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = resources.getDimensionPixelOffset(R.dimen.card_margin)
        }

        // The description card goes first and the write card last, because index -1 appends.
        binding2.contentArea.addView(descriptionBinding.root, 0, layoutParams)
        binding2.contentArea.addView(WriteNoteCard(requireActivity()), -1, layoutParams)

        viewModel2.campground.observe(viewLifecycleOwner, campgroundObserver)
    }

    override fun getAdapter(): DataPageAdapter<Note> = descriptionAdapter

    override fun onRetry() {
        viewModel2.loadNotes()
    }

    /**
     * Lazy, so the adapter is built on first use by either getAdapter or a page submit.
     */
    val descriptionAdapter by lazy {
        NoteAdapter(this)
    }
}
