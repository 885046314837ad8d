/*
 * Applies ReviewSummaryView's attach-time rule once: it unregisters itself on the first attach,
 * then clips the body to 4 lines inside a RecyclerView, or otherwise lifts the limit and shows the
 * two equipment values joined, so A and B become "A + B".
 */
package com.selvitix.views.campground

import android.view.View
import com.selvitix.models.Review
import ui.inRecyclerView

class ReviewAttachListener(
        private val attachedView: View,
        private val summaryView: ReviewSummaryView,
        private val review: Review
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        attachedView.removeOnAttachStateChangeListener(this)
        if (summaryView.inRecyclerView) {
            summaryView.binding.body.maxLines = 4
        } else {
            summaryView.binding.body.maxLines = Int.MAX_VALUE
            summaryView.binding.equipment.text = listOf(review.equipment1, review.equipment2).joinToString(" + ")
        }
    }

    override fun onViewDetachedFromWindow(v: View) {}

}
