/*
 * Forwards RatingBar changes to a StarRatingView listener, passing the star view as the source.
 */
package app.ugc.cards

import android.widget.RatingBar
import com.selvitix.views.ugc.StarRatingView

internal class RatingChangeListener(
    private val listener: StarRatingView.OnRatingChangeListener,
    private val card: StarRatingView,
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // toInt truncates, so a rating of 3.5 arrives as 3.
        listener.onRatingChanged(card, rating.toInt(), fromUser)
    }
}
