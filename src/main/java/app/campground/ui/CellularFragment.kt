/*
 * Shows per-carrier cell coverage summaries for the campground held by the activity-scoped
 * ReviewsViewModel. A paging differ with no list behind it collects reviews. When its refresh
 * finishes, the loaded reviews and the campground details go to CellCarrier.Verizon, ATT and
 * TMobile, and the results fill the three carrier views. A refresh that starts clears the
 * summaries, and a failed refresh hides the carrier views behind an error view. The
 * CampgroundViewModel load state drives the same clear and error steps.
 */
package app.campground.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.LoadState
import androidx.recyclerview.widget.ListUpdateCallback
import com.selvitix.android.R
import app.binding.CellularBinding
import com.selvitix.domain.CellCarrier
import com.selvitix.models.Review
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.ReviewsViewModel
import kotlinx.coroutines.Dispatchers

class CellularFragment: CellularBaseFragment() {
	/**
	 * The binding is resolved through requireView, so it can be read only while the fragment has a
	 * view.
	 */
	private val binding by object : DelegatedViewBindingProperty<Fragment, CellularBinding>(CellularBinding::class.java) {
		override fun getView(thisRef: Fragment): View = thisRef.requireView()
	}

	/**
	 * This is null until the shared view model has a campground, and it is reread on each access
	 * instead of being stored.
	 */
	val campgroundDetails get() = reviewsViewModel.campground.value

	private fun showError() {
		binding.verizon.visibility = View.GONE
		binding.att.visibility = View.GONE
		binding.tmobile.visibility = View.GONE
		binding.errorView.visibility = View.VISIBLE
		// The error view accepts clicks only once campground details exist.
		binding.errorView.isEnabled = campgroundDetails != null
	}

	/**
	 * This runs when a refresh starts, so stale summaries and any earlier error disappear until
	 * new data arrives.
	 */
	private fun clearSummaries() {
		binding.errorView.visibility = View.GONE
		binding.verizon.summary = null
		binding.att.summary = null
		binding.tmobile.summary = null
	}

	/**
	 * The view model is scoped to the activity, so the campground is shared with other fragments
	 * of that activity.
	 */
	val reviewsViewModel: ReviewsViewModel by activityViewModels()

	val reviewsAdapter: AsyncPagingDataDiffer<Review> = AsyncPagingDataDiffer<Review>(
		Review.DiffCallback(),
		// The differ feeds no list view, so list updates need no callback.
		object : ListUpdateCallback {
			override fun onInserted(position: Int, count: Int) {}
			override fun onRemoved(position: Int, count: Int) {}
			override fun onMoved(fromPosition: Int, toPosition: Int) {}
			override fun onChanged(position: Int, count: Int, payload: Any?) {}
		},
		Dispatchers.Main,
		Dispatchers.Default
	)
		.also { differ ->
			differ.addLoadStateListener { loadState ->
				if (loadState.refresh is LoadState.Loading) {
					clearSummaries()
				} else if (loadState.refresh is LoadState.NotLoading) {
					Logger2.log('d')
					binding.errorView.visibility = View.GONE
					// Slots whose items are not loaded yet come back as null and are skipped, so
					// allReviews holds only loaded reviews. For example, 20 slots with 5 unloaded
					// give 15 reviews.
					val count = differ.itemCount
					val allReviews = ArrayList<Review>(count)
					for (index in 0 until count) {
						val review = differ.getItem(index)
						if (review != null) {
							allReviews.add(review)
						}
					}
					// campgroundDetails may still be null here, and each carrier receives the same
					// list.
					binding.verizon.summary = CellCarrier.Verizon(campgroundDetails, allReviews)
					binding.att.summary = CellCarrier.ATT(campgroundDetails, allReviews)
					binding.tmobile.summary = CellCarrier.TMobile(campgroundDetails, allReviews)
				} else if (loadState.refresh is LoadState.Error) {
					showError()
				}
			}
		}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		Logger2.log('v')
		binding.errorView.setMessage(R.string.cant_load_cell)
		binding.errorView.setOnClickListener(ReviewOrSettingsClickListener(0, this))
		// Each non-null campground emission attaches another observer to its reviews, and every
		// observer is tied to the view lifecycle.
		reviewsViewModel.campground.observe(viewLifecycleOwner) { value ->
			if (value != null) {
				value.reviewsLiveData.observe(viewLifecycleOwner, ReviewSummaryHandler(this))
			}
		}

		val viewModel = ViewModelProvider(requireActivity()).get(CampgroundViewModel::class.java)
		viewModel.loadState.observe(viewLifecycleOwner) { value ->
			val refreshing = value is LoadState.Loading
			if (refreshing) {
				clearSummaries()
			} else if (value is LoadState.Error) {
				showError()
			} else if (value is LoadState.NotLoading) {

			}
		}
	}
}
