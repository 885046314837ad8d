/*
 * Sends a signed-out user to the user gateway as soon as the watched view gains focus; signed-in
 * users and focus loss cause no navigation.
 */
package app.campground.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selvitix.android.R
import com.selvitix.fragments.campground.AnswersFragment

class FocusNavigationListener(private val fragment: AnswersFragment) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    // A null current user, including before the LiveData has emitted, counts as signed out.
    if (hasFocus && fragment.userViewModel.currentUser.value == null) {
      fragment.findNavController().navigate(R.id.action_answersFragment_to_navUserGateway)
    }
  }
}
