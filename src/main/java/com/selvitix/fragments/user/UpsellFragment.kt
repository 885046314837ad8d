/*
 * Runs the upsell screen, whose purchase button follows PurchaseViewModel LiveData. A tap sets
 * purchaseInProgress to true unless the button is activated. productDetailsState Loading activates
 * the button and shows progress, and Idle reverses both. A shadow over the CTA shows only when
 * content is taller than the scroll viewport; it is recomputed after layout and when
 * purchaseInProgress changes. Each purchaseState change rereads the current user to hide the CTA
 * for subscribers.
 */
package com.selvitix.fragments.user

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import com.selvitix.android.R
import app.binding.UpsellFragmentBinding
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.PurchaseViewModel
import com.selvitix.viewmodels.UserViewModel
import com.google.android.material.snackbar.Snackbar
import extensions.mainActivity
import app.maintenance.NavDescriptorFragment
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState
import com.selvitix.activities.MainActivity
import app.campground.ui.ObserverDispatcher
import app.screens.ScreenObserver
import app.screens.FragmentObserver

class UpsellFragment: Fragment(R.layout.fragment_upsell), MenuProvider, View.OnClickListener {
    val binding by ViewBindingDelegate()
    val userViewModel by activityViewModels<UserViewModel>()
    val purchaseViewModel by activityViewModels<PurchaseViewModel>()
    /**
     * Dismissed in onDestroyView so it does not outlive the view.
     */
    var snackbar: Snackbar? = null

    /**
     * The emitted value is ignored; each purchaseState change rereads currentUser from the shared
     * UserViewModel.
     */
    private val purchaseObserver = Observer<Any?> {
        Logger2.log('v')
        bindUser()
    }

    private val progressObserver = Observer<UiState<*>> { it.bindState() }

    /**
     * The Boolean is ignored; only the current heights decide the shadow.
     */
    private val shadowObserver = Observer<Boolean> {
        updateShadowIfNeeded()
    }

    override fun onStart() {
        super.onStart()
        Logger2.log('v')
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // A close icon replaces the default up arrow for this screen.
            setHomeAsUpIndicator(R.drawable.ic_close_24)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log('v')
        activity?.addMenuProvider(this, viewLifecycleOwner)
        binding.scrollArea.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.toolbar.isSelected = scrollY > 0
        }
        binding.toolbar.isSelected = false
        // Heights are current only once laid out with no pending layout; otherwise the check waits
        // for the next layout pass.
        if (binding.scrollArea.isLaidOut && !binding.scrollArea.isLayoutRequested)
            updateShadowIfNeeded()
        else {
            // Heights are only known once the scroll area has been laid out
            binding.scrollArea.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself so it runs once; later shadow updates come from
                    // shadowObserver.
                    view.removeOnLayoutChangeListener(this)
                    updateShadowIfNeeded()
                }
            })
        }
        binding.ctaButton.setOnClickListener(this)

        // distinctUntilChanged skips repeated values, e.g. true, true, false recomputes the shadow
        // twice rather than three times.
        purchaseViewModel.purchaseInProgress.distinctUntilChanged().observe(viewLifecycleOwner, shadowObserver)
        // This observer gets every purchaseInProgress value, repeats included.
        purchaseViewModel.purchaseInProgress.observe(viewLifecycleOwner, ObserverDispatcher(3, this))
        purchaseViewModel.productDetailsState.observe(viewLifecycleOwner, progressObserver)
        // the offer's price and period (and a trial's disclaimer) label the buy button
        purchaseViewModel.productDetailsState.observe(viewLifecycleOwner, FragmentObserver(this, 2))
        purchaseViewModel.purchaseState.observe(viewLifecycleOwner, ScreenObserver(3, this))
        purchaseViewModel.purchaseState.observe(viewLifecycleOwner, purchaseObserver)
    }

    override fun onDestroyView() {
        snackbar?.dismiss()
        super.onDestroyView()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun onClick(view: View) {
        when (view) {
            // isActivated works as a guard: after showProgress sets it, further taps do nothing
            // until the Idle state clears it.
            binding.ctaButton -> if (!view.isActivated) { purchaseViewModel.purchaseInProgress.value = true }
        }
    }

    fun showProgress() {
        Logger2.log('v')
        mainActivity()?.let { MainActivity.showGenericError(it, null) }
        binding.ctaButton.isActivated = true
        binding.progress.visibility = View.VISIBLE
    }

    private fun Fragment.bindUser() {
        val user = userViewModel.currentUser.value
        if (user != null) {
            // A null user leaves ctaArea as it was; a subscriber hides it and a non-subscriber
            // shows it.
            binding.ctaArea.isVisible = !user.isSubscriber
        }
    }

    private fun UiState<*>.bindState() {
        // Failed changes nothing here, so the button and progress keep whatever state they last
        // had.
        when (this) {
            is UiState.Loading -> { showProgress() }
            is UiState.Failed -> { }
            is UiState.Idle -> {
                binding.ctaButton.isActivated = false
                binding.progress.visibility = View.GONE
            }
        }
    }

    private fun updateShadowIfNeeded() {
        // For example, content 1800 px high in a 1200 px scroll area shows the shadow, and 900 px
        // hides it.
        binding.ctaShadow.isVisible = binding.contentArea.height > binding.scrollArea.height
    }

    private class ViewBindingDelegate: DelegatedViewBindingProperty<Fragment, UpsellFragmentBinding>(UpsellFragmentBinding::class.java) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    companion object {
        /**
         * No start destination is given; the screen slides in from and out to the bottom.
         */
        val navigationTarget = NavDescriptorFragment.NavDescriptor(
            graph = R.navigation.nav_upsell,
            startDestination = null,
            animations = NavDescriptorFragment.NavDescriptor.Animations(
                R.anim.slide_in_bottom, 0, 0, R.anim.slide_out_bottom
            )
        )
    }
}
