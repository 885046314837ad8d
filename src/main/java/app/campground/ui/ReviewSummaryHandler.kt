package app.campground.ui

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.selvitix.models.Review
import kotlinx.coroutines.launch

/**
 * Hands each page of reviews to the cellular fragment's differ, in the view's scope.
 */
class ReviewSummaryHandler(private val fragment: CellularFragment) : Observer<PagingData<Review>> {
    override fun onChanged(value: PagingData<Review>) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.reviewsAdapter.submitData(value)
        }
    }
}
