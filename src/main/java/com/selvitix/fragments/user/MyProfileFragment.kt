/*
 * Runs the profile screen: one click handler sends every wired button to auth flows, navigation,
 * external links or sign-out, matched by which view was clicked. The user view model's currentUser
 * is watched through FragmentStateObserver, tied to the view lifecycle. setContentVisibility shows
 * or hides the account views as one group. The toolbar's selected state follows the scroll
 * position. UpsellLinkSpan sends inline-text taps through the same handler as the upsell button,
 * and navigationTarget describes the nav graph entry with its slide animations.
 */
package com.selvitix.fragments.user

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.campground.ui.FragmentStateObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.repository.logOut
import com.selvitix.android.R
import app.binding.MyProfileBinding
import com.selvitix.managers.AnalyticsManager
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.PurchaseViewModel
import com.selvitix.viewmodels.UserViewModel
import com.segment.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.maintenance.NavDescriptorFragment
import com.selvitix.utils2.ExternalLinkHelper
import com.selvitix.utils2.Logger2

class MyProfileFragment: Fragment(R.layout.fragment_my_profile), MenuProvider, View.OnClickListener {
    /**
     * getView returns requireView, so binding throws when the fragment has no view; it works from
     * onViewCreated until the view is destroyed.
     */
    val binding by ViewBindingDelegate()
    /**
     * activityViewModels gives every fragment in the same activity the same UserViewModel, so the
     * current user and repository here are shared with UpsellFragment.
     */
    private val viewModel by activityViewModels<UserViewModel>()
    private val observer = FragmentStateObserver(this, 2)

    override fun onStart() {
        super.onStart()
        Logger2.log('v')
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed;
        // onCreateMenu clears the menu, so the toolbar shows no items from elsewhere.
        activity?.addMenuProvider(this, viewLifecycleOwner)
        binding.campIcon.clipToOutline = true
        binding.rpIcon.clipToOutline = true

        binding.signUpButton.setOnClickListener(this)
        binding.upsellButton.setOnClickListener(this)
        binding.linkButton.setOnClickListener(this)
        binding.myAccount.setOnClickListener(this)
        binding.logInButton.setOnClickListener(this)
        binding.logOutButton.setOnClickListener(this)

        binding.privacyPolicy.setOnClickListener(this)
        binding.termsOfUse.setOnClickListener(this)
        binding.contactSupport.setOnClickListener(this)
        binding.crashButton.setOnClickListener(this)

        // The toolbar is selected only once content has scrolled, e.g. scrollY 0 gives false and
        // 12 gives true.
        binding.scrollArea.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.toolbar.isSelected = scrollY > 0
        }
        // The listener only fires on scroll changes, so the initial state has to be set here.
        binding.toolbar.isSelected = false
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // observer never touches a binding that no longer exists.
        viewModel.currentUser.observe(viewLifecycleOwner, observer)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        // Branches compare v with each bound view, so a null or unlisted view matches nothing and
        // the click is ignored.
        when (v) {
            binding.linkButton -> viewModel.startRoadpassAuth(requireActivity())
            binding.signUpButton -> viewModel.startRegistration(requireActivity(), R.string.track_context_profile_screen)

            binding.logInButton -> findNavController().navigate(R.id.action_profileFragment_to_logInFragment)

            binding.upsellButton -> {
                // Clearing purchaseInProgress first keeps the upsell screen from opening in an
                // in-progress state; only its CTA tap sets it back to true.
                ViewModelProvider(requireActivity()).get(PurchaseViewModel::class.java).purchaseInProgress.value = false
                findNavController().navigate(R.id.action_profileFragment_to_nav_upsell)
                AnalyticsManager.Tracker.trackPurchasePrompt(R.string.track_context_profile_screen)
            }

            binding.myAccount -> requireActivity().let {
                viewModel.launchAuthRedirect(it, it.getString(R.string.path_edit_profile))
            }
            binding.logOutButton -> {
                val repository = viewModel.repository
                Logger2.log('i')
                // Drop the analytics identity of the signed-out user
                val analytics = Analytics.with(AnalyticsManager.app)
                // Flushing before reset sends events already queued under the signed-out identity
                // before that identity is cleared.
                analytics.flush()
                analytics.reset()
                // The signed-out state is emitted at once, before repository.logOut runs on the IO
                // dispatcher.
                repository.loggedInFlow.tryEmit(false)
                // This scope is not bound to the fragment, so logOut keeps running after the
                // screen is popped below.
                CoroutineScope(Dispatchers.IO).launch {
                    repository.logOut()
                }
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            binding.privacyPolicy -> ExternalLinkHelper.open(requireActivity(), R.string.url_privacy_policy)
            binding.termsOfUse -> ExternalLinkHelper.open(requireActivity(), R.string.url_terms_of_use)
            binding.contactSupport -> ExternalLinkHelper.open(requireActivity(), R.string.url_support)
            binding.crashButton -> throw RuntimeException("Test Crash")
        }
    }

    private class ViewBindingDelegate: DelegatedViewBindingProperty<Fragment, MyProfileBinding>(MyProfileBinding::class.java) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    /**
     * Holds the fragment itself, so clicks and drawing need it attached; onClick reuses the upsell
     * branch to keep the reset, navigation and tracking the same.
     */
    class UpsellLinkSpan(private val fragment: MyProfileFragment): ClickableSpan() {
        override fun onClick(widget: View) {
            fragment.onClick(fragment.binding.upsellButton)
        }

        /**
         * ClickableSpan's updateDrawState paints text with ds.linkColor, so the color has to be
         * set before calling super; requireContext throws if the fragment is detached.
         */
        override fun updateDrawState(ds: TextPaint) {
            val context = fragment.requireContext()
            ds.linkColor = ResourcesCompat.getColor(context.resources, R.color.rp_blue_1000, context.theme)
            super.updateDrawState(ds)
        }
    }

    companion object {
        val navigationTarget = NavDescriptorFragment.NavDescriptor(
            graph = R.navigation.nav_user,
            startDestination = R.id.myProfileFragment,
            animations = NavDescriptorFragment.NavDescriptor.Animations(
                R.anim.slide_in_left, 0, 0, R.anim.slide_out_left
            )
        )

        /**
         * Gives one visibility value, such as View.GONE, to all nine account views at once, so
         * they always appear or disappear together.
         */
        internal fun setContentVisibility(fragment: MyProfileFragment, visibility: Int) {
            fragment.apply {
                binding.userInfo.visibility = visibility
                binding.logOutButton.visibility = visibility
                binding.accountDetailsLabel.visibility = visibility
                binding.upsellCard.visibility = visibility
                binding.linkCard.visibility = visibility

                binding.myAccount.visibility = visibility
                binding.divider0.visibility = visibility
                binding.userActivity.visibility = visibility
                binding.divider1.visibility = visibility
            }
        }
    }
}
