/*
 * Shows one of three views for the reviews list, based only on the refresh state of each
 * CombinedLoadStates it gets: the shimmering error view while loading, the error view on failure,
 * and the list or the empty view once loading stops. The class is itself a function of
 * CombinedLoadStates, so an instance can be passed wherever such a callback is expected.
 */
package com.selvitix.fragments.ugc

import app.map.ReviewsAdapter
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.selvitix.utils2.Logger2.log
import app.listeners.UserReviewsClickListener

class LoadStateListener(
    private val fragment: UserReviewsFragment,
    private val adapter: ReviewsAdapter,
) : (CombinedLoadStates) -> Unit {

    override operator fun invoke(loadState: CombinedLoadStates) {
        log('v', loadState.refresh.toString())

        // While a refresh runs, the error view is shown as a shimmering placeholder and the list
        // and empty view are hidden.
        if (loadState.refresh is LoadState.Loading) {

            fragment.binding.emptyView.visibility = View.GONE
            fragment.binding.list.visibility = View.GONE
            fragment.binding.errorView.visibility = View.VISIBLE
            fragment.shimmer.start(fragment.binding.errorView)

        } else if (loadState.refresh is LoadState.Error) {

            fragment.shimmer.stop(fragment.binding.errorView)
            fragment.binding.emptyView.visibility = View.GONE
            fragment.binding.list.visibility = View.GONE
            fragment.binding.errorView.visibility = View.VISIBLE
            // With no user argument the error view still shows but is disabled, so taps do not
            // reach the click listener set next.
            fragment.binding.errorView.isEnabled = (fragment.userArgument != null)
            fragment.binding.errorView.setOnClickListener(UserReviewsClickListener(fragment))

        } else if (loadState.refresh is LoadState.NotLoading) {

            // This is read after the refresh settles. With 0 items the empty view shows and the
            // list is hidden; with 3 items the list shows. Exactly one of the two is ever visible
            // here.
            val showData = adapter.itemCount > 0
            fragment.shimmer.stop(fragment.binding.errorView)
            fragment.binding.list.visibility = if(showData) View.VISIBLE else View.GONE
            fragment.binding.emptyView.visibility = if(!showData) View.VISIBLE else View.GONE
            fragment.binding.errorView.visibility = View.GONE
        }
    }
}
