package upsell

import app.maintenance.NavDescriptorFragment
import com.selvitix.activities.MainActivity
import com.selvitix.fragments.user.UpsellFragment

/**
 * Shows the upsell overlay on the activity; kind only tells the call sites apart.
 */
class UpsellRunnable(private val kind: Int, private val activity: MainActivity) : Runnable {
    override fun run() {
        NavDescriptorFragment.NavigationHelper.showNavigationFragment(activity, UpsellFragment.navigationTarget, null)
    }
}
