/*
 * Feeds paged Review items into ReviewViewHolder rows, uses Review.DiffCallback to work out
 * updates, and gives every holder the same click handler.
 */
package app.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReviewItemBinding
import app.screens.ClickHandler
import com.selvitix.fragments.ugc.UserReviewsFragment
import com.selvitix.models.Review
import search.suggestions.ReviewViewHolder

class ReviewsAdapter(fragment: UserReviewsFragment, val callback: ClickHandler) : PagingDataAdapter<Review, RecyclerView.ViewHolder>(Review.DiffCallback()) {

    /**
     * The inflater comes from the fragment's context at construction, so the fragment must already
     * be attached.
     */
    private val layoutInflater = LayoutInflater.from(fragment.requireContext())

    init {
        // Scroll state is restored only once the adapter has items, so it is not applied to the
        // empty list shown before the first page loads.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReviewViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReviewViewHolder(ReviewItemBinding.inflate(layoutInflater, parent, false), callback)
    }

}
