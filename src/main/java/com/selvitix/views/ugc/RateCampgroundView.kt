package com.selvitix.views.ugc

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.selvitix.viewmodels.ReviewsViewModel
import ui.findActivityInParent

class RateCampgroundView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : StarRatingView(context, attrs, defStyleAttr) {
	
	/**
	 * View model whose rating is shown and updated by this view
	 */
	val viewModel: ReviewsViewModel? =
		findActivityInParent?.let { ViewModelProvider(it)[ReviewsViewModel::class.java] }
	
	private var observedOwner: LifecycleOwner? = null
	
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Only user changes are sent to the view model, so the observer's own writes to the rating
		// bar are not sent back.
		setOnRatingChangeListener { _, rating, fromUser ->
			if (fromUser) viewModel?.rating?.setValue(rating)
		}
		
		// bind rating changes from the view model to the star rating view
		(findViewTreeLifecycleOwner() ?: return)
			.takeIf { it !== observedOwner }
			?.let { owner ->
				observedOwner = owner
				viewModel?.rating?.observe(owner) { binding.ratingBar.rating = it.toFloat() }
			}
	}
	
}
