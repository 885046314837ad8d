/*
 * Mode 0 drives the review detail toolbar from content above the fold, and any other mode drives
 * the link account CTA area from content below.
 */
package app.campground.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.selvitix.fragments.campground.ReviewDetailFragment
import com.selvitix.fragments.user.LinkAccountFragment

/** Marks the header or footer as selected while the scroll area can still scroll past it. */
class ScrollSelectListener(private val mode: Int, private val fragment: Fragment) :
  View.OnScrollChangeListener {
  override fun onScrollChange(
    view: View?,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int,
  ) {
    when (mode) {
      0 -> {
        with(fragment as ReviewDetailFragment) {
          // Direction -1 checks for content above, so the toolbar is selected once the area leaves
          // its top.
          binding.toolbar.isSelected = binding.scrollArea.canScrollVertically(-1)
        }
      }

      else -> {
        with(fragment as LinkAccountFragment) {
          // Direction 1 checks for content below, so the CTA area is deselected once the user
          // reaches the bottom.
          binding.ctaArea.isSelected = binding.scrollArea.canScrollVertically(1)
        }
      }
    }
  }
}
