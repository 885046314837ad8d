/*
 * Runs a gateway screen that offers sign-up and log-in and follows the activity-scoped user state.
 * While that state is loading, it disables log-in and shows progress. On failure it shows a
 * dialog. Once a user is present, it leaves the screen. Pressing back clears the shared
 * purchase-in-progress flag before passing the press on. The status bar colour is switched in
 * onStart and restored in onStop, and the companion supplies the navigation descriptor used to
 * host this screen's graph.
 */
package com.selvitix.fragments.user

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.selvitix.android.R
import com.selvitix.viewmodels.PurchaseViewModel
import com.selvitix.viewmodels.UserViewModel
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState
import app.maintenance.NavDescriptorFragment

class UserGatewayFragment :
    Fragment(R.layout.fragment_user_gateway),
    View.OnClickListener {

    /**
     * The delegate calls requireView(), so the binding may only be used while the fragment's view
     * exists: from onViewCreated until the view is destroyed.
     */
    private val bindingDelegate = UserGatewayBindingProperty()
    private val binding by bindingDelegate

    private val userViewModel: UserViewModel by activityViewModels()
    private val purchaseViewModel: PurchaseViewModel by activityViewModels()

    /**
     * The callback starts enabled. It disables itself before re-dispatching, so the dispatcher
     * hands the press to the next handler instead of calling this one again.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            Logger2.log('d')
            // The flag lives in the activity's PurchaseViewModel, so every screen sharing that
            // model sees no purchase in progress after this back press.
            purchaseViewModel.purchaseInProgress.value = false
            this.isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStop undoes this colour change, so the two calls bracket the visible period of the
        // fragment.
        activity?.window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = ResourcesCompat
                .getColor(
                    resources,
                    R.color.rp_asphalt_1000,
                    context?.theme
                )
        }
    }

    override fun onStop() {
        activity?.window?.statusBarColor = ResourcesCompat
            .getColor(
                resources,
                R.color.status_bar,
                context?.theme
            )
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener(this)
        binding.signUpButton.setOnClickListener(this)
        binding.logInButton.setOnClickListener(this)

        // The observer is bound to viewLifecycleOwner, so it stops receiving states, and stops
        // touching the binding, once the view is destroyed.
        userViewModel.userState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Idle -> {
                    // An Idle state with a lastResult means a user is present. Navigation is
                    // posted to the root view so it runs after the current observer dispatch
                    // rather than inside it.
                    val user = state.lastResult
                    if (user != null) {
                        binding.root.post {
                            // the gateway may be gone by the time the post runs (the flow that opened it closed it, or
                            // the post of an earlier user emission left it)
                            if (isAdded && findNavController().currentDestination?.id == R.id.userGatewayFragment) {
                                // as the roadblock the gateway is its host's whole graph, with no flow behind it: its host closes
                                if (findNavController().previousBackStackEntry == null) NavDescriptorFragment.NavigationHelper.removeNavigationFragment(activity)
                                else findNavController().navigate(R.id.action_userGatewayFragment_to_userNotesFragment)
                            }
                        }
                    } else {
                        // An Idle state without a user restores the controls to their ready state,
                        // mirroring what Loading changes.
                        binding.signUpButton.isActivated = false
                        binding.logInButton.isEnabled = true
                        binding.progress.visibility = View.GONE
                    }
                }

                is UiState.Loading -> {
                    // isActivated on the sign-up button acts as a busy flag. onClick checks it to
                    // ignore taps while a registration is loading.
                    binding.signUpButton.isActivated = true
                    binding.logInButton.isEnabled = false
                    binding.progress.visibility = View.VISIBLE
                }

                is UiState.Failed -> {
                    val error = state.error
                    binding.signUpButton.isActivated = false
                    binding.logInButton.isEnabled = true
                    binding.progress.visibility = View.GONE
                    // The dialog shows only a generic message. The actual error is sent to the
                    // logger afterwards.
                    AlertDialog.Builder(requireContext()).apply {
                        setCancelable(true)
                        setPositiveButton(R.string.ok, null)
                        setTitle(R.string.something_went_wrong)
                        setMessage(R.string.try_later)
                    }.show()
                    Logger2.log('e', throwable = error)
                }
            }
        }

        // Registration with viewLifecycleOwner removes the callback automatically when the view is
        // destroyed.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onClick(v: View) {
        // Each branch compares the clicked view against the binding's views by equality, so only
        // these three views are handled.
        when (v) {
            binding.backButton -> {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            binding.signUpButton -> {
                if (!v.isActivated) {
                    activity?.let {
                        // This resolves UserViewModel from the activity's ViewModelStore, the same
                        // scope as userViewModel. It passes the activity and the tracking-context
                        // string id to startRegistration.
                        ViewModelProvider(
                            it
                        ).get(
                            UserViewModel::class.java
                        ).startRegistration(it, R.string.track_context_cg_view_limit)
                    }
                }
            }

            binding.logInButton -> {
                findNavController().navigate(R.id.action_userGatewayFragment_to_logInFragment)
            }

        }
    }

    /**
     * The descriptor names this screen's navigation graph, with null as its second argument. Two
     * of the four animation slots are set and the other two are 0.
     */
    companion object :
        NavDescriptorFragment.DescriptorProvider {

        val navigationConfig = NavDescriptorFragment.NavDescriptor(
            R.navigation.nav_user_gateway,
            null,
            NavDescriptorFragment.NavDescriptor.Animations(
                R.anim.slide_in_right,
                0,
                0,
                R.anim.slide_out_right
            )
        )

        override fun provideDescriptor(): NavDescriptorFragment.NavDescriptor = navigationConfig
    }
}
