package widgets

import android.view.View
import com.selvitix.domain.CampgroundDetails
import com.selvitix.views.campground.ContactsView

/**
 * Opens the campground's website through the row's intent.
 */
class WebsiteClickListener(private val details: CampgroundDetails, private val contactsView: ContactsView) : View.OnClickListener {
    override fun onClick(v: View?) {
        contactsView.onClick(v)
    }
}
