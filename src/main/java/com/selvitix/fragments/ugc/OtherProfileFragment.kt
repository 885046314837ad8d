/*
 * Shows another user's profile. It reads a user id from the fragment arguments and asks the view
 * model to load that user only when the profile it already holds has a different id. Every profile
 * the view model publishes is then copied into the user info and user activity views. The toolbar
 * becomes the activity's action bar on each start, and the fragment registers itself as a menu
 * provider tied to the view lifecycle so that onCreateMenu can empty the menu.
 */
package com.selvitix.fragments.ugc

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.selvitix.android.R
import app.binding.OtherProfileBinding
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.OtherProfileViewModel
import kotlinx.coroutines.launch
import app.listeners.HiltOtherProfileBase
import app.listeners.OtherProfileScrollListener
import app.maintenance.NavDescriptorFragment
import com.selvitix.utils2.Logger2.log

class OtherProfileFragment : HiltOtherProfileBase(R.layout.fragment_other_profile), MenuProvider {

    companion object {
        @JvmField
        val navigationConfig =
            NavDescriptorFragment.NavDescriptor(
                R.navigation.nav_other_profile,
                R.id.otherProfileFragment,
                NavDescriptorFragment.NavDescriptor.Animations(
                    R.anim.slide_in_left,
                    0,
                    0,
                    R.anim.slide_out_left,
                ),
            )
    }

    /**
     * The binding is resolved from requireView(), so reading it before onViewCreated or after the
     * view is destroyed throws IllegalStateException.
     */
    val binding by object :
        DelegatedViewBindingProperty<Fragment, OtherProfileBinding>(OtherProfileBinding::class.java) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    private val viewModel by viewModels<OtherProfileViewModel>()

    /**
     * Runs on every start, so the toolbar is set again after returning to this screen; the cast
     * throws if the host activity is not an AppCompatActivity.
     */
    override fun onStart() {
        super.onStart()

        log('v')

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // needed to initiate onCreateMenu() call
        activity?.addMenuProvider(this, viewLifecycleOwner)

        binding.scrollArea.setOnScrollChangeListener(
            OtherProfileScrollListener(this)
        )

        binding.toolbar.isSelected = false

        // A missing arguments bundle or a missing key gives 0L, so the load below is still
        // attempted with id 0.
        val userId = arguments?.getLong(getString(R.string.arg_user_id)) ?: 0L

        // With no profile loaded, the value is null, so the comparison is true and loading starts.
        // When a retained view model already holds id 42 and the argument is 42, no new request is
        // made.
        if (viewModel.profileLiveData.value?.id != userId) {
            viewModel.scope.launch {
                viewModel.loadUser(userId)
            }
        }

        // The observer is bound to the view lifecycle, and LiveData delivers its current value
        // when observation starts, so a profile already held appears at once.
        viewModel.profileLiveData.observe(viewLifecycleOwner) {
            binding.userInfo.user = it
            binding.userActivity.user = it
        }
    }

    /**
     * Returning false leaves the item for other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Empties the menu passed in, removing any items it already holds.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
    }
}
