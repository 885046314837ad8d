/*
 * Handles a click on a NoteView by storing the note as the selected one in the view model from
 * notesViewModelOf, then opening NoteDetailFragment from the activity found in the parent chain.
 */
package com.selvitix.views.campground

import android.view.View
import com.selvitix.fragments.campground.NoteDetailFragment
import com.selvitix.models.Note
import app.maintenance.NavDescriptorFragment.NavigationHelper
import ui.findActivityInParent

class NoteClickListener(private val noteView: NoteView, private val note: Note?) : View.OnClickListener {
    override fun onClick(v: View?) {
        NoteView.notesViewModelOf(noteView)?.selectedNote = note
        NavigationHelper.showNavigationFragment(
                noteView.findActivityInParent,
                NoteDetailFragment.navOptions,
                null
        )
    }
}
