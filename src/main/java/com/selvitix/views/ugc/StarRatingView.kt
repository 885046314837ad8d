package com.selvitix.views.ugc

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.doOnAttach
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.selvitix.android.R
import app.binding.StarRatingBinding
import com.selvitix.utils.DelegatedViewBindingProperty
import com.google.android.material.card.MaterialCardView

open class StarRatingView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {
	
	/**
	 * The label is read once at construction. The TypedArray is recycled in finally, so it is
	 * released even if getString throws.
	 */
	private val label: String? = context.obtainStyledAttributes(attrs, R.styleable.StarRatingView, defStyleAttr, 0).run {
		try {
			getString(R.styleable.StarRatingView_label)
		} finally {
			recycle()
		}
	}
	
	private val bindingDelegate: BindingDelegate = BindingDelegate()
	val binding: StarRatingBinding by bindingDelegate
	
	/**
	 * The rating currently shown by the rating bar
	 */
	
	var rating: Int
		get() = binding.ratingBar.rating.toInt()
		set(rating) {
			// The getter truncates fractions, so a bar showing 3.5 reads as 3.
			binding.ratingBar.rating = rating.toFloat()
		}
	
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// A label from XML is applied on every attach, replacing any text set earlier through
		// setLabel.
		label?.let { binding.label.text = it }
	}
	
	/**
	 * Forwards focus requests to the rating bar
	 */
	final override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
		// Focus goes to the rating bar, and its result is returned in place of this card's.
		return binding.ratingBar.requestFocus(direction, previouslyFocusedRect)
	}
	
	/**
	 * Sets the text for the view label
	 */
	fun setLabel(@StringRes label: Int) {
		binding.label.setText(label)
	}
	
	/**
	 * Sets the listener used for rating changes
	 */
	fun setOnRatingChangeListener(listener: OnRatingChangeListener) {
		// This replaces any earlier listener. Fractional ratings are truncated, so 4.5 arrives as
		// 4.
		binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
			listener.onRatingChanged(this, rating.toInt(), fromUser)
		}
	}
	
	/**
	 * Listener for receiving notifications when the Star Rating Bar changes
	 */
	fun interface OnRatingChangeListener {
		fun onRatingChanged(ratingView: StarRatingView, rating: Int, fromUser: Boolean)
	}
	
	/**
	 * Inflates the star rating layout into the view and ties the binding to the view's lifecycle once attached
	 */
	class BindingDelegate : DelegatedViewBindingProperty<ViewGroup, StarRatingBinding>(StarRatingBinding::class.java) {
		override fun getView(thisRef: ViewGroup): View {
			// The lifecycle observer is added on attach, and only if a lifecycle owner is found.
			thisRef.doOnAttach { view ->
				view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
			}
			// Passing thisRef as root adds the layout into this view, and inflate then returns
			// thisRef.
			return LayoutInflater.from(thisRef.context).inflate(R.layout.view_star_rating, thisRef)
		}
	}
	
}
