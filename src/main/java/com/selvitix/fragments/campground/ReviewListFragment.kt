/*
 * Lists the reviews of the campground held by an activity-scoped ReviewsViewModel, with a
 * rate-this-campground card inserted above them. When a non-null campground is emitted, its review
 * LiveData is observed through ReviewDataObserver, which hands each batch to the adapter. The
 * fragment also observes the chosen rating and opens the add-review flow when a first positive
 * rating appears.
 */
package com.selvitix.fragments.campground

import app.map.ReviewAdapter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddReviewSummaryFragment
import com.selvitix.viewmodels.ReviewsViewModel
import com.selvitix.views.ugc.RateCampgroundView
import app.maintenance.NavDescriptorFragment.NavigationHelper
import app.campground.ui.ReviewClickListener
import app.campground.ui.BaseInjectableFragment

class ReviewListFragment : BaseInjectableFragment(), Observer<Int> {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            emptyView.setText(R.string.no_reviews)
            errorView.setMessage(R.string.cant_load_reviews)

            val cardView = RateCampgroundView(requireActivity(), null, R.attr.rateCardStyle).apply {
                setLabel(R.string.rate_cg_prompt)
            }

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = resources.getDimensionPixelOffset(R.dimen.card_margin)
            }

            // Index 0 places the card before every view already in contentArea.
            contentArea.addView(cardView, 0, layoutParams)

            reviewsViewModel.rating.observe(viewLifecycleOwner, this@ReviewListFragment)
            // Null campground emissions are ignored; each non-null one starts observing that
            // campground's reviews for the view's lifetime.
            reviewsViewModel.campground.observe(viewLifecycleOwner) { cg ->
                cg?.run {
                    reviewsLiveData.observe(
                        viewLifecycleOwner,
                        Observer(ReviewDataObserver(this@ReviewListFragment))
                    )
                }
            }
        }
    }

    override fun getAdapter() = adapterLazy.value

    /**
     * Retry asks the view model to load reviews again.
     */
    override fun onRetry() {
        reviewsViewModel.loadReviews(campground)
    }

    // Once the user picks a rating, continue with the add-review flow.
    override fun onChanged(rating: Int) {
        // A rating of zero or less opens nothing. Only a picked rating starts the add-review flow.
        // Later changes on the flow's own stars leave it open.
        if (rating > 0 && lastRating == 0) {
            NavigationHelper.showNavigationFragment(activity, AddReviewSummaryFragment.navOptions, null)
        }
        // Every value is kept, so 0→4 opens the flow, 4→5 does not, and 5→0→3 opens it again.
        lastRating = rating
    }

    private var lastRating = 0

    /**
     * Lazy creation means getAdapter and adapter return the same instance, built on first use.
     */
    private val adapterLazy = lazy {
        ReviewAdapter(
            this,
            ReviewClickListener(0, this)
        )
    }

    internal val adapter by adapterLazy
    private val reviewsViewModel: ReviewsViewModel by activityViewModels()

    companion object {
        private const val defaultRequestCode = 0
    }
}
