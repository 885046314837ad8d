/*
 * Opens the note-writing screen, using the card only to find its hosting activity and passing null
 * as the last argument.
 */
package app.ugc.cards

import android.view.View
import app.maintenance.NavDescriptorFragment
import com.selvitix.fragments.ugc.WriteNoteFragment
import ui.findActivityInParent

internal class WriteNoteClickListener(private val cardHolder: WriteNoteCard) :
    View.OnClickListener {

    override fun onClick(v: View) {
        NavDescriptorFragment.NavigationHelper.showNavigationFragment(
            cardHolder.findActivityInParent,
            WriteNoteFragment.navDescriptor,
            null
        )
    }
}
