/*
 * Drives the first step of a review flow: it shows the chosen campground's name and lets the user
 * edit a title and body, which are written straight into the shared reviews view model's
 * submission. Both view models are scoped to the activity, so the text and rating outlive this
 * fragment and are visible to later steps. A signed-out user is sent to the user gateway from
 * onCreate, and a destination listener closes the flow if they come back here still signed out.
 * Leaving by the back button or the toolbar home item first resets the rating to 0.
 */
package com.selvitix.fragments.ugc

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import com.selvitix.android.R
import app.binding.AddReviewSummaryBinding
import com.selvitix.models.User
import com.selvitix.utils2.Logger2
import com.selvitix.utils.viewBinding
import com.selvitix.viewmodels.ReviewsViewModel
import com.selvitix.viewmodels.UserViewModel
import app.listeners.HiltAddReviewSummaryBase
import app.listeners.SummaryScrollListener
import app.maintenance.NavDescriptorFragment
import app.maintenance.NavDescriptorFragment.NavigationHelper
import androidx.navigation.fragment.findNavController
import app.campground.ui.ForwardingObserver
import app.campground.ui.ReviewClickListener

class AddReviewSummaryFragment :
    HiltAddReviewSummaryBase(R.layout.fragment_add_review_summary),
    MenuProvider {

    val binding: AddReviewSummaryBinding by viewBinding()

    private val reviewsViewModel: ReviewsViewModel by activityViewModels()

    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * Copies every title edit into the submission; if the submission is null the edit is kept only
     * in the field.
     */
    private val titleWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            reviewsViewModel.submission?.title = s.toString()
        }
    }

    /**
     * Copies body edits into the submission and keeps Continue enabled only while the body has
     * non-whitespace text, so "   " disables it.
     */
    private val bodyWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            reviewsViewModel.submission?.body = s.toString()
            binding.continueButton.isEnabled = s.isNotBlank()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same activity-scoped user LiveData as userViewModel; the property delegate is
        // not used here.
        val user = ViewModelProvider(requireActivity()).get(UserViewModel::class.java).currentUser
        // Guests go through the user gateway first; coming back signed out closes the review flow.
        if (user.value == null) {
            val navController = findNavController()
            navController.navigate(
                R.id.action_addReviewSummaryFragment_to_navUserGateway,
                null
            )
            // The listener holds this LiveData, so it checks the user at the moment navigation
            // returns rather than the value read here.
            navController.addOnDestinationChangedListener(
                UserGatewayListener(user, this)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the toolbar is installed again as the support action bar
        // whenever the fragment becomes visible.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        // Formats R.string.n_of_m with the arguments 1 and 3.
        binding.toolbar.subtitle = getString(
            R.string.n_of_m,
            1,
            3
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log('d', "\uD83E\uDDDB ${reviewsViewModel.rating.value} stars! Ah ah ah!")

        activity?.addMenuProvider(this, viewLifecycleOwner)

        binding.campgroundName.text = reviewsViewModel.campground.value?.name
        // The fields are filled before the watchers are attached, so this initial fill does not
        // write back into the submission or toggle the button.
        binding.title.setText(reviewsViewModel.submission?.title)
        binding.body.setText(reviewsViewModel.submission?.body)
        // A null submission or a null, empty or blank body all leave Continue disabled until the
        // user types.
        binding.continueButton.isEnabled = !reviewsViewModel.submission?.body.isNullOrBlank()

        binding.title.addTextChangedListener(titleWatcher)
        binding.body.addTextChangedListener(bodyWatcher)
        binding.continueButton.setOnClickListener(ReviewClickListener(1, this))

        binding.scrollArea.setOnScrollChangeListener(SummaryScrollListener(this))

        binding.toolbar.isSelected = false
        binding.continueArea.isSelected = true

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.let { backPressedDispatcher ->
            backPressedDispatcher.addCallback(
                viewLifecycleOwner
            ) {
                Logger2.log('d')
                reviewsViewModel.rating.setValue(0)
                // Disabling itself before re-dispatching makes the next back press skip this
                // callback, so the following handler runs instead of this one again.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        userViewModel.currentUser.observe(viewLifecycleOwner, userObserver)
    }

    /**
     * Created when the fragment is constructed, so it exists before onViewCreated registers it.
     */
    private val userObserver = ForwardingObserver(2, this)

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clears any items other providers have added; the toolbar home button is still handled in
        // onMenuItemSelected.
        menu.clear()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // Same reset as the back callback, then the whole navigation fragment is removed
            // instead of popping one step.
            reviewsViewModel.rating.setValue(0)
            NavigationHelper.removeNavigationFragment(activity)
            return true
        }
        // Returning false lets other menu providers handle every other item.
        return false
    }

    companion object {
        /**
         * Pairs the review navigation graph with four slide animations; the null argument is
         * passed through as is.
         */
        @JvmField
        val navOptions =
            NavDescriptorFragment.NavDescriptor(
                R.navigation.nav_add_review,
                null,
                NavDescriptorFragment.NavDescriptor.Animations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            )
    }

    class UserGatewayListener(
        private val currentUser: LiveData<User?>,
        private val fragment: AddReviewSummaryFragment
    ) : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            // Acts only on arriving at the summary destination with no user, which is the case of
            // leaving the gateway without signing in; a signed-in return leaves the flow open.
            if (destination.id == R.id.reviewSummaryFragment && currentUser.value == null) {
                fragment.reviewsViewModel.rating.setValue(0)
                NavigationHelper.removeNavigationFragment(fragment.activity)
            }
        }
    }
}
