/*
 * Runs a sign-in screen with two paths: an email and password login, and an external auth flow
 * started with the host activity. It also toggles password visibility and opens the
 * forgot-password path. Clicks only call into the activity-scoped view model; the screen changes
 * only when userState is observed. Loading disables the other path and shows a spinner, Idle with
 * a user navigates back, and Failed or Idle without a user resets the controls, with Failed also
 * showing a dialog. The password input type is saved across recreation.
 */
package com.selvitix.fragments.user

import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.selvitix.android.R
import app.binding.LogInBinding
import com.selvitix.models.User
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.UserViewModel
import app.ui.user.LogInDismissListener
import app.ui.user.LogInEditorActionListener
import app.ui.user.LogInFocusListener
import app.ui.user.LogInScrollListener
import app.maintenance.NavDescriptorFragment
import network.auth.ApiClient
import network.auth.CampendiumApi

class LogInFragment :
    Fragment(R.layout.fragment_log_in), MenuProvider, View.OnClickListener {
    /**
     * Scoped to the activity, so the same instance and its state outlive this fragment's view.
     */
    val viewModel: UserViewModel by activityViewModels()

    val binding by ViewBindingProperty()
    /**
     * Tells the Loading branch which button started the request; it is set before each view model
     * call and stays false until a click sets it.
     */
    var isLegacyLogin = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Removes every existing item so this screen shows no menu actions; onMenuItemSelected
        // handles nothing.
        menu.clear()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onClick(view: View) {
        when (view) {
            binding.showPassword -> {
                // The label text doubles as the visibility state. If the label reads show, it
                // becomes hide and the field switches to a visible password; otherwise the field
                // switches back to a masked password.
                if (binding.showPassword.text == getString(R.string.show)) {
                    binding.showPassword.setText(R.string.hide)
                    binding.password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    binding.showPassword.setText(R.string.show)
                    binding.password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }

            binding.legacyLogInButton -> {
                //check if button has already been pressed
                if (!view.isActivated) {
                    // Must be set before the call, because the Loading state that the call
                    // triggers reads it to pick the progress view.
                    isLegacyLogin = true
                    viewModel.legacyLogIn(binding.email.text, binding.password.text)
                }
            }

            binding.roadpassLogInButton -> {
                //check if button has already been pressed
                if (!view.isActivated) {
                    isLegacyLogin = false
                    viewModel.startRoadpassAuth(requireActivity())
                }
            }
            binding.forgotPasswordButton -> {
                ApiClient.openPath(requireActivity(), R.string.path_forgot_password, emptyMap())
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the raw input type bits so that onViewCreated can restore both the masking and
        // the button label.
        outState.putInt("password_input_type", binding.password.inputType)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the provider is removed when the view is destroyed.
        activity?.addMenuProvider(this, viewLifecycleOwner)

        if (savedInstanceState != null) {
            binding.password.inputType = savedInstanceState.getInt("password_input_type")
            // Compares only the variation bits. For example, TYPE_CLASS_TEXT (0x1) or
            // VISIBLE_PASSWORD (0x90) gives 0x91, which masks to 0x90, so the label becomes hide;
            // a masked password leaves the layout's default label.
            if ((binding.password.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.showPassword.setText(R.string.hide)
            }
        }

        binding.showPassword.setOnClickListener(this)
        binding.roadpassLogInButton.setOnClickListener(this)
        binding.legacyLogInButton.setOnClickListener(this)
        binding.forgotPasswordButton.setOnClickListener(this)
        binding.email.setOnFocusChangeListener(LogInFocusListener(this))
        binding.password.setOnEditorActionListener(LogInEditorActionListener(this))
        binding.scrollArea.setOnScrollChangeListener(LogInScrollListener(this))
        binding.toolbar.isSelected = false

        viewModel.userState.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Idle -> handleLoginResult(it.lastResult as User?)
                is UiState.Loading -> {
                    // For a legacy login, the Roadpass button is disabled and the legacy button is
                    // activated, so a second legacy tap is ignored by the isActivated check until
                    // handleLoginResult clears it; the Roadpass case mirrors this.
                    val progressView = if (isLegacyLogin) {
                        binding.roadpassLogInButton.isEnabled = false
                        binding.legacyLogInButton.isActivated = true
                        binding.legacyProgress
                    } else {
                        binding.legacyLogInButton.isEnabled = false
                        binding.roadpassLogInButton.isActivated = true
                        binding.roadpassProgress
                    }
                    progressView.visibility = View.VISIBLE
                    binding.forgotPasswordButton.isEnabled = false

                    this.activity?.run {
                        // Hides the soft keyboard while the request runs.
                        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
                    }
                }
                is UiState.Failed -> {
                    val error = it.error
                    // Resets both buttons and spinners before the dialog appears.
                    handleLoginResult(null)
                    AlertDialog.Builder(requireContext()).apply {
                        setCancelable(true)
                        setPositiveButton(R.string.ok, null)
                        setOnDismissListener(LogInDismissListener(this@LogInFragment))

                        when (error) {
                            is IllegalArgumentException -> {
                                setTitle(R.string.complete_required_fields)
                                setMessage(error.message)
                            }
                            else -> {
                                // Only a CampendiumApi.ApiException whose response code is 401
                                // counts as unauthorized. Any other error, including an
                                // ApiException with another code, gets the try later message and
                                // is logged.
                                val isUnAuthorizedError = ((error as? CampendiumApi.ApiException)?.response?.code() == 401)
                                setTitle(R.string.something_went_wrong)
                                if (isUnAuthorizedError) {
                                    setMessage(R.string.unable_to_login)
                                } else {
                                    setMessage(R.string.try_later)
                                    Logger2.log('e', throwable = error)
                                }
                            }
                        }
                    }.show()
                }
            }
        }
    }

    private fun handleLoginResult(user: User?) {
        if (user != null) {
            // Navigation is posted to the view's queue, so it runs after the current observer
            // callback returns; if the view is already gone, nothing is posted.
            view?.post { findNavController().navigateUp() }
            return
        }

        // Restores both login paths whichever one started the request, since either may have been
        // disabled or activated by Loading.
        binding.legacyLogInButton.isEnabled = true
        binding.legacyLogInButton.isActivated = false
        binding.legacyProgress.visibility = View.GONE

        binding.forgotPasswordButton.isEnabled = true

        binding.roadpassLogInButton.isEnabled = true
        binding.roadpassLogInButton.isActivated = false
        binding.roadpassProgress.visibility = View.GONE
    }

    companion object {
        /**
         * Describes how other screens reach this one: the user navigation graph, this destination,
         * and its slide animations.
         */
        val navigationDestination: NavDescriptorFragment.NavDescriptor =
            NavDescriptorFragment.NavDescriptor(
                R.navigation.nav_user,
                R.id.logInFragment,
                NavDescriptorFragment.NavDescriptor.Animations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
            )
    }

    /**
     * Resolves the binding through requireView, so binding must only be read while the fragment's
     * view exists.
     */
    private class ViewBindingProperty : DelegatedViewBindingProperty<Fragment, LogInBinding>(LogInBinding::class.java) {
        // The binding is bound to the fragment's own view
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }
}
