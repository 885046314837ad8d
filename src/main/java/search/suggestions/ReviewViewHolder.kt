package search.suggestions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReviewItemBinding
import com.selvitix.models.Review

/**
 * One review row. The row's tag holds its review, so the click listener knows which one was
 * tapped; the "view full" button taps the row.
 */
class ReviewViewHolder(
    private val binding: ReviewItemBinding,
    private val clickListener: View.OnClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(review: Review?) {
        // A null review is a paging placeholder, which keeps its space.
        itemView.visibility = if (review == null) View.INVISIBLE else View.VISIBLE
        itemView.tag = review
        binding.summary.review = review
        itemView.setOnClickListener(clickListener)
        binding.viewFullButton.setOnClickListener { clickListener.onClick(itemView) }
    }
}
