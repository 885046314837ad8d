/*
 * Paged RecyclerView adapter that shows Note items through data binding. Note.DiffCallback drives
 * item diffs, and each holder wraps one inflated NoteItemBinding.
 */
package app.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.NoteItemBinding
import app.campground.ui.NoteListFragment
import com.selvitix.models.Note

class NoteAdapter(
    fragment: NoteListFragment,
) : PagingDataAdapter<Note, NoteAdapter.NoteViewHolder>(Note.DiffCallback()) {

    /**
     * The inflater is built once; requireContext throws if the fragment is not attached at
     * construction.
     */
    private val inflater = LayoutInflater.from(fragment.requireContext())

    inner class NoteViewHolder(val binding: NoteItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val note = getItem(position)
        holder.binding.apply {
            // A null item is a placeholder; INVISIBLE keeps the row's space so the layout does not
            // jump when the item arrives.
            if (note == null) {
                root.visibility = View.INVISIBLE
            } else {
                root.visibility = View.VISIBLE
                this.note.source = note
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        return NoteViewHolder(
            NoteItemBinding.inflate(inflater, parent, false)
        )
    }
}
