/*
 * Passes each batch of paged reviews to the list fragment's adapter, launching the hand-off in the
 * fragment's view lifecycle scope so it is cancelled with the view.
 */
package com.selvitix.fragments.campground

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.selvitix.models.Review
import kotlinx.coroutines.launch

class ReviewDataObserver(private val fragment: ReviewListFragment) : Function1<PagingData<Review>, Unit> {

    override fun invoke(data: PagingData<Review>) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.adapter.submitData(data)
        }
    }

}
