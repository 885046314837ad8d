/*
 * Removes the navigation fragment from the answers fragment's activity when a dialog is dismissed;
 * requireActivity throws if the fragment is no longer attached.
 */
package app.campground.ui

import android.content.DialogInterface
import app.maintenance.NavDescriptorFragment
import com.selvitix.fragments.campground.AnswersFragment

class DialogDismissListener(private val fragment: AnswersFragment) : DialogInterface.OnDismissListener {
  override fun onDismiss(dialog: DialogInterface?) {
    NavDescriptorFragment.NavigationHelper.removeNavigationFragment(fragment.requireActivity())
  }
}
