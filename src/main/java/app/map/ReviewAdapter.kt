/*
 * Paged RecyclerView adapter for Review items. It inflates ReviewItemBinding rows and gives each
 * one to ReviewViewHolder along with the shared click listener, leaving binding to the holder.
 */
package app.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import app.binding.ReviewItemBinding
import app.campground.ui.ReviewClickListener
import com.selvitix.fragments.campground.ReviewListFragment
import com.selvitix.models.Review
import search.suggestions.ReviewViewHolder

class ReviewAdapter(
    fragment: ReviewListFragment,
    private val clickListener: ReviewClickListener,
) : PagingDataAdapter<Review, ReviewViewHolder>(Review.DiffCallback()) {
    private val inflater = LayoutInflater.from(fragment.requireContext())

    init {
        // Saved scroll state is held back until the adapter has items, so it is not applied to an
        // empty list before the first page.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        // getItem can return null for a placeholder, and bind receives that null as well.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        return ReviewViewHolder(
            ReviewItemBinding.inflate(inflater, parent, false),
            clickListener
        )
    }
}
