/*
 * On a long press, copies the contact row's label text to the clipboard and echoes it in a short
 * toast. The clip's label reads address or coordinates depending on hasAddress.
 */
package widgets

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.binding.ItemContactBinding
import com.selvitix.domain.CampgroundDetails
import com.selvitix.views.campground.ContactsView

/**
 * Copies the address, or the coordinates when there is none, to the clipboard.
 */
class AddressLongClickListener(
    private val contactsView: ContactsView,
    private val address: ItemContactBinding,
    private val hasAddress: Boolean,
    private val details: CampgroundDetails,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val context = contactsView.context
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is whatever the label currently shows; hasAddress only picks the clip's
        // label.
        clipboard.setPrimaryClip(ClipData.newPlainText(if (hasAddress) "address" else "coordinates", address.label.text))
        Toast.makeText(context, address.label.text, Toast.LENGTH_SHORT).show()
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
