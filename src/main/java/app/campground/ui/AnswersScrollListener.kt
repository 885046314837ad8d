/*
 * Marks the answers toolbar and question header as selected on every scroll change, while content
 * lies above the visible part of the scroll area.
 */
package app.campground.ui

import android.view.View
import com.selvitix.fragments.campground.AnswersFragment

class AnswersScrollListener(private val fragment: AnswersFragment) : View.OnScrollChangeListener {
  override fun onScrollChange(
    view: View?,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int,
  ) {
    // canScrollVertically(-1) is true once the area has been scrolled down from its top, and false
    // at the top.
    val canScrollUp = fragment.binding.scrollArea.canScrollVertically(-1)
    fragment.binding.toolbar.isSelected = canScrollUp
    fragment.binding.question.isSelected = canScrollUp
  }
}
