/*
 * Click handler whose action depends on type: type 0 goes from the price step to the review
 * details step, and any other type ignores the click.
 */
package app.listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddReviewPriceFragment

class ReviewButtonClickListener(
    val type: Int,
    val target: Any?,
) : View.OnClickListener {

    /**
     * Type 0 moves on to the review details step.
     */
    override fun onClick(view: View): Unit = when (type) {
        // For type 0, target must be an AddReviewPriceFragment, or the cast throws.
        0 -> with(target as AddReviewPriceFragment) {
            findNavController().navigate(R.id.action_addReviewPriceFragment_to_addReviewDetailsFragment, null)
        }
        else -> Unit
    }

}
