/*
 * Returns the card's view tree lifecycle owner, or null when none is set; WriteNoteCard uses it as
 * its lazy initializer.
 */
package app.ugc.cards

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class LifecycleOwnerProvider(private val card: WriteNoteCard) : () -> LifecycleOwner? {

    override fun invoke(): LifecycleOwner? {
        return card.findViewTreeLifecycleOwner()
    }
}
