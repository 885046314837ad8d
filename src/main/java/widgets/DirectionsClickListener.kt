/*
 * Starts navigation to the campground using the bound view's context; the clicked view is ignored.
 */
package widgets

import android.view.View
import com.selvitix.domain.CampgroundDetails

/**
 * Starts navigation to the campground.
 */
class DirectionsClickListener(private val details: CampgroundDetails, private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        details.openGoogleNavigation(view.context)
    }
}
