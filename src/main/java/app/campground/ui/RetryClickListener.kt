/*
 * Asks the campground fragment to refresh, then disables its error view.
 */
package app.campground.ui

import android.view.View

class RetryClickListener(
    private val presenter: CampgroundFragment
) : View.OnClickListener
{
    override fun onClick(view: View) {
        presenter.refreshCampground()
        presenter.binding.errorView.isEnabled = false
    }
}
