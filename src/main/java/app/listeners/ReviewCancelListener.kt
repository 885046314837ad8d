/*
 * When a dialog is cancelled, removes the navigation fragment from the review details fragment's
 * activity; requireActivity throws if the fragment is detached.
 */
package app.listeners

import android.content.DialogInterface
import com.selvitix.fragments.ugc.AddReviewDetailsFragment
import app.maintenance.NavDescriptorFragment

class ReviewCancelListener(
    val fragment: AddReviewDetailsFragment
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface): Unit = with(fragment) {
        NavDescriptorFragment.NavigationHelper.removeNavigationFragment(requireActivity())
    }

}
