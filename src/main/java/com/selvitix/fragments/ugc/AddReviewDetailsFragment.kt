/*
 * Runs the final step of adding a campground review: it fills the form from the activity-scoped
 * ReviewsViewModel's submission and writes each edit straight back into that same object.
 * onViewCreated restores the saved values first and attaches the watchers and rating listener
 * afterwards. The nested watchers and the rating listener are the only writers of the submission
 * here, and every write goes through submission?. so nothing is stored while it is null.
 * Submitting and dialog clicks are passed to the listener classes; reviewsState changes reach
 * ScreenObserver, and the result is shown by showReviewResult.
 */
package com.selvitix.fragments.ugc

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.selvitix.android.R
import app.binding.AddReviewDetailsBinding
import com.selvitix.models.Review
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.ReviewsViewModel
import com.selvitix.views.ugc.StarRatingView
import app.maintenance.NavDescriptorFragment
import app.screens.ScreenObserver
import app.listeners.HiltAddReviewDetailsBase
import app.listeners.CancelDialogListener
import app.listeners.DialogClickListener
import app.listeners.ReviewCancelListener
import app.listeners.ReviewCheckedChangeListener
import app.listeners.ReviewClickListener
import app.listeners.ScrollToolbarListener

class AddReviewDetailsFragment : HiltAddReviewDetailsBase(R.layout.fragment_add_review_details), MenuProvider {

    val binding by BindingDelegate()
    val viewModel by activityViewModels<ReviewsViewModel>()

    /**
     * Each of these is one instance shared by all the views it is attached to, so the rating
     * listener must tell its five rating views apart by reference.
     */
    private val siteNumberWatcher = SiteNumberWatcher()
    private val daysStayedWatcher = DaysStayedWatcher()
    private val ratingChangeListener = RatingChangeListener()
    private val reviewObserver = ScreenObserver(2, this)

    override fun onStart() {
        super.onStart()

        // The cast throws if the host activity is not an AppCompatActivity.
        val parent = activity as AppCompatActivity
        parent.setSupportActionBar(binding.toolbar)

        // Formats R.string.n_of_m with the arguments 3 and 3.
        binding.toolbar.subtitle = getString(R.string.n_of_m, 3, 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.addMenuProvider(this, viewLifecycleOwner)

        binding.campgroundName.text = viewModel.campground.value?.name

        // A null stayAgain, or a null submission, leaves both boxes unchecked, because yes needs
        // exactly true and no needs exactly false.
        binding.yes.isChecked = viewModel.submission?.stayAgain == true
        binding.no.isChecked = viewModel.submission?.stayAgain == false
        binding.yes.setOnCheckedChangeListener(ReviewCheckedChangeListener(this))
        binding.no.setOnCheckedChangeListener(ReviewCheckedChangeListener(this))

        binding.siteNumber.setText(viewModel.submission?.siteNumber)
        binding.daysStayed.setText(viewModel.submission?.daysStayed?.toString())
        // Each rating falls back to 0 when the submission or its value is null.
        binding.ratingAccess.rating = viewModel.submission?.accessRating ?: 0
        binding.ratingLocation.rating = viewModel.submission?.locationRating ?: 0
        binding.ratingCleanliness.rating = viewModel.submission?.cleanlinessRating ?: 0
        binding.ratingSiteQuality.rating = viewModel.submission?.siteQualityRating ?: 0
        binding.ratingNoise.rating = viewModel.submission?.noiseRating ?: 0

        // Listeners are attached only after the values above are set, so restoring the form does
        // not go through the watchers and write back into the submission.
        binding.siteNumber.addTextChangedListener(siteNumberWatcher)
        binding.daysStayed.addTextChangedListener(daysStayedWatcher)
        binding.ratingAccess.setOnRatingChangeListener(ratingChangeListener)
        binding.ratingLocation.setOnRatingChangeListener(ratingChangeListener)
        binding.ratingCleanliness.setOnRatingChangeListener(ratingChangeListener)
        binding.ratingSiteQuality.setOnRatingChangeListener(ratingChangeListener)
        binding.ratingNoise.setOnRatingChangeListener(ratingChangeListener)

        binding.submitButton.setOnClickListener(ReviewClickListener(0, this))
        binding.scrollArea.setOnScrollChangeListener(ScrollToolbarListener(this, 0))
        binding.toolbar.isSelected = false
        binding.continueArea.isSelected = true

        viewModel.reviewsState.observe(viewLifecycleOwner, reviewObserver)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing first means the menu holds only the cancel items, whatever was added before.
        menu.clear()
        menuInflater.inflate(R.menu.cancel, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.cancel) {
            // The rating in the view model is reset to 0 before this screen is removed.
            viewModel.rating.setValue(0)
            NavDescriptorFragment.NavigationHelper.removeNavigationFragment(activity)
            return true
        }

        // Returning false for any other item leaves it to the activity's other menu handlers.
        return false
    }

    fun showReviewResult(review: Review?) {
        // The button and progress are reset whether or not a review came back; a null review
        // closes no dialog and opens none.
        binding.submitButton.isActivated = false
        binding.progress.visibility = View.GONE

        if (review != null) {
            val messageResId = when (review.status.isPublished) {
                true -> R.string.add_review_message_published
                false -> R.string.add_review_message_unpublished
            }

            // The status message and the photo prompt are joined with a blank line between them.
            val body = "${getString(messageResId)}\n\n${getString(R.string.add_photos_to_review)}"

            AlertDialog.Builder(requireContext())
                .setMessage(body)
                .setPositiveButton(R.string.add_photos_after_review, DialogClickListener(0, this))
                .setNegativeButton(R.string.dont_add_photos, CancelDialogListener())
                .setOnCancelListener(ReviewCancelListener(this))
                .show()
        }
    }

    private class BindingDelegate : DelegatedViewBindingProperty<Fragment, AddReviewDetailsBinding>(
        AddReviewDetailsBinding::class.java
    ) {
        override fun getView(thisRef: Fragment): View {
            // requireView throws while no view exists.
            return thisRef.requireView()
        }
    }

    private inner class DaysStayedWatcher : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(text: Editable) {
            // Empty or non-numeric text, or a number too large for an Int, throws
            // NumberFormatException and clears the value to null. For example, "12" stores 12,
            // while "" and "1a" store null.
            viewModel.submission?.daysStayed = try { Integer.parseInt(text.toString()) } catch (e: NumberFormatException) { null }
        }
    }

    private inner class RatingChangeListener : StarRatingView.OnRatingChangeListener {
        override fun onRatingChanged(ratingBar: StarRatingView, rating: Int, fromUser: Boolean) {
            // Rating changes that do not come from the user are ignored.
            if (!fromUser) return

            val window = requireActivity().window
            val keyboardHelper = WindowInsetsControllerCompat(window, binding.root)
            keyboardHelper.hide(WindowInsetsCompat.Type.ime())
            ratingBar.requestFocus() // take focus away from the text fields

            // Matches by view reference; a view that is not one of these five changes nothing.
            when (ratingBar) {
                binding.ratingAccess -> viewModel.submission?.accessRating = rating
                binding.ratingLocation -> viewModel.submission?.locationRating = rating
                binding.ratingCleanliness -> viewModel.submission?.cleanlinessRating = rating
                binding.ratingSiteQuality -> viewModel.submission?.siteQualityRating = rating
                binding.ratingNoise -> viewModel.submission?.noiseRating = rating
            }
        }
    }

    private inner class SiteNumberWatcher : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(text: Editable) {
            // Stores the text as it stands, so clearing the field stores an empty string, not
            // null.
            viewModel.submission?.siteNumber = text.toString()
        }
    }
}
