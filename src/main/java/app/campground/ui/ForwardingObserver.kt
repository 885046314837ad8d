/*
 * Observer whose action depends on mode: modes 0 and 1 pass each value to target called as a
 * function, and any other mode treats target as the review summary fragment.
 */
package app.campground.ui

import app.listeners.SummaryFocusListener
import com.selvitix.fragments.ugc.AddReviewSummaryFragment
import com.selvitix.models.User
import androidx.lifecycle.Observer

class ForwardingObserver(private val mode: Int, private val target: Any?) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (mode) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Unit).invoke(value)
      }

      1 -> {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Unit).invoke(value)
      }

      else -> {
        // A non-null user installs the title focus listener, while a null user leaves the current
        // listener in place.
        with(target as AddReviewSummaryFragment) {
          (value as User?)?.let { binding.title.onFocusChangeListener = SummaryFocusListener(this) }
        }
      }
    }
  }
}
