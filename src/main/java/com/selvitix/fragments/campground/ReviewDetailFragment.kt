/*
 * Shows one review that arrives in the fragment arguments: it fills the toolbar, summary, a text
 * block of stay details, up to five star ratings and three views below them, then may log the view
 * to analytics. onStart installs the toolbar as the action bar, and onViewCreated does all binding
 * once the view exists. While the view lives the fragment is also a menu provider and clears the
 * menu. The binding is read from the view, and the campground comes from a view model shared with
 * the host activity. The companion object holds the navigation settings used to open this screen.
 */
package com.selvitix.fragments.campground

import app.map.ActionClickListener
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.selvitix.android.R
import com.selvitix.managers.AnalyticsManager
import com.selvitix.models.Review
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.utils2.getParcelableCompat
import app.binding.FragmentReviewDetailBinding
import app.maintenance.NavDescriptorFragment
import app.campground.ui.ReviewDetailBaseFragment
import app.campground.ui.ScrollSelectListener

class ReviewDetailFragment : ReviewDetailBaseFragment(R.layout.fragment_review_detail), MenuProvider {

    /**
     * Each start installs this screen's toolbar as the support action bar; the cast throws unless
     * the host activity is an AppCompatActivity.
     */
    override fun onStart() {
        super.onStart()

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not add a second one.
        activity?.addMenuProvider(this, viewLifecycleOwner)

        binding.run {
            scrollArea.setOnScrollChangeListener(ScrollSelectListener(0, this@ReviewDetailFragment))
            toolbar.isSelected = false

            // The review is read under a key taken from a string resource; it is null when there
            // are no arguments or nothing is stored under that key.
            val review = arguments?.let { bundle ->
                bundle.getParcelableCompat(
                    Review::class.java,
                    getString(R.string.arg_review_object)
                )
            }

            // Without a review there is nothing to show, so leave the screen.
            if (review == null) {
                activity?.onBackPressedDispatcher?.onBackPressed()
                // Returning here skips all binding and the analytics call, so the views keep their
                // layout defaults while the screen closes.
                return
            }

            toolbar.subtitle = review.title
            summary.review = review

            val descriptions = arrayListOf<String>()
            // The rate is truncated to a whole number before it is checked, so 0.4 becomes 0 and
            // shows the free label, while 25.9 is shown through price_format as 25.
            review.nightlyRate?.toInt()?.let {
                val priceLabel = if (it == 0) {
                    getString(R.string.free)
                } else {
                    getString(R.string.price_format, it)
                }

                // The resource string acts as a format pattern, and the price label fills its
                // placeholder.
                descriptions.add(getString(R.string.review_nightly_rate).format(priceLabel))
            }

            review.daysStayed?.toInt()?.let {
                descriptions.add(getString(R.string.review_days_stayed).format(it))
            }

            // true picks the yes string and false the no string; a null value adds no line.
            review.stayAgain?.let {
                val resId = if (it) R.string.yes else R.string.no

                descriptions.add(getString(R.string.review_stay_again).format(getString(resId)))
            }

            review.siteNumber?.let {
                // Blank site numbers such as "  " add no line.
                if (it.isNotBlank()) {
                    descriptions.add(getString(R.string.review_site_number).format(it))
                }
            }

            // Lines are joined with newlines in the order built above; with none, the whole
            // details group is hidden.
            if (descriptions.isNotEmpty()) {
                detailsGroup.isVisible = true
                detailsItems.text = descriptions.joinToString("\n")
            }
            else {
                detailsGroup.isVisible = false
            }

            // The group starts hidden and each present score turns it back on, so it shows when at
            // least one of the five ratings exists.
            ratingsGroup.isVisible = false
            if (review.access == null) {
                accessLabel.isVisible = false
                accessRating.isVisible = false
            }
            else {
                ratingsGroup.isVisible = true
                accessLabel.isVisible = true
                // The label is the colon format filled with the rating name and an empty second
                // argument.
                accessLabel.text = getString(R.string.colon, getString(R.string.access), "")

                accessRating.isVisible = true
                // Any fractional part is dropped, so a score of 3.7 shows as 3 stars.
                accessRating.rating = review.access.toInt().toFloat()
            }

            if (review.location == null) {
                locationLabel.isVisible = false
                locationRating.isVisible = false
            }
            else {
                ratingsGroup.isVisible = true
                locationLabel.isVisible = true
                locationLabel.text = getString(R.string.colon, getString(R.string.location), "")

                locationRating.isVisible = true
                locationRating.rating = review.location.toInt().toFloat()
            }

            if (review.cleanliness == null) {
                cleanlinessLabel.isVisible = false
                cleanlinessRating.isVisible = false
            }
            else {
                ratingsGroup.isVisible = true
                cleanlinessLabel.isVisible = true
                cleanlinessLabel.text = getString(R.string.colon, getString(R.string.cleanliness), "")

                cleanlinessRating.isVisible = true
                cleanlinessRating.rating = review.cleanliness.toInt().toFloat()
            }

            if (review.siteQuality == null) {
                siteQualityLabel.isVisible = false
                siteQualityRating.isVisible = false
            }
            else {
                ratingsGroup.isVisible = true
                siteQualityLabel.isVisible = true
                siteQualityLabel.text = getString(R.string.colon, getString(R.string.site_quality), "")

                siteQualityRating.isVisible = true
                siteQualityRating.rating = review.siteQuality.toInt().toFloat()

            }

            if (review.noise == null) {
                noiseLabel.isVisible = false
                noiseRating.isVisible = false
            }
            else {
                ratingsGroup.isVisible = true
                noiseLabel.isVisible = true
                noiseLabel.text = getString(R.string.colon, getString(R.string.noise), "")

                noiseRating.isVisible = true
                noiseRating.rating = review.noise.toInt().toFloat()
            }

            verizon.review = review
            att.review = review
            tmobile.review = review

            // If this review is for the campground we are already looking at, hide the "View campground" button.
            val campground = viewModel.campgroundState.value
            // The button also shows when the shared view model holds no campground yet.
            if (campground == null || review.campgroundId != campground.id)
            {
                viewCampground.isVisible = true
                viewCampground.setOnClickListener(
                    ActionClickListener(
                        this@ReviewDetailFragment,
                        review,
                        1
                    )
                )
            }
            else
            {
                viewCampground.isVisible = false
            }

            // Analytics
            val cg = viewModel.campgroundState.value ?: return@run
            // Tracking needs a campground in the shared view model, and return@run skips it when
            // there is none; the event carries that campground, not one looked up from the review.
            AnalyticsManager.trackPlaceViewed(
                cg,
                R.string.track_context_cg_details,
                review.id,
                R.string.track_content_type_review
            )
        }
    }

    /**
     * Clears every item already in the menu it is given, so this screen's action bar shows no menu
     * items.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
    }

    /**
     * Returning false leaves every item selection unhandled here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = false

    /**
     * The delegate reads from requireView, so this is only usable while the fragment's view
     * exists.
     */
    val binding: FragmentReviewDetailBinding by ReviewDetailBindingProperty()
    /**
     * Scoped to the host activity, so other fragments of that activity see the same campground
     * state.
     */
    val viewModel: CampgroundViewModel by activityViewModels()

    companion object {
        // Describes opening this screen through the nav_review graph with right and left slide
        // animations.
        val navOptions = NavDescriptorFragment.NavDescriptor(
            R.navigation.nav_review,
            null,
            NavDescriptorFragment.NavDescriptor.Animations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        )
    }
}
