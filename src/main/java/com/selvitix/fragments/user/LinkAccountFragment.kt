/*
 * Runs a screen whose main button starts account linking through UserViewModel.startRoadpassAuth
 * and whose cancel button acts as Back. Once the view exists, it styles four bullet texts and
 * observes the current user and the user state for the view's lifetime. A user with a roadpassId
 * posts a UserLinkRunnable. The Idle, Loading and Failed states switch the button, cancel and
 * progress views, and Failed also shows an error dialog. A back-press callback, registered last,
 * clears purchaseInProgress in PurchaseViewModel before passing the back press on.
 */
package com.selvitix.fragments.user

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.selvitix.android.R
import com.selvitix.models.User
import com.selvitix.viewmodels.PurchaseViewModel
import com.selvitix.viewmodels.UserViewModel
import com.selvitix.utils2.UiState
import com.selvitix.utils2.Logger2.log
import app.binding.LinkAccountBinding
import app.ui.user.LinkAccountDismissListener
import tasks.UserLinkRunnable
import app.campground.ui.ForceConnectObserver
import app.campground.ui.FragmentSwitchObserver
import app.campground.ui.ScrollSelectListener

class LinkAccountFragment : Fragment(R.layout.fragment_link_account), View.OnClickListener {

    private val bindingDelegate = BindingViewProperty()
    /**
     * The binding is usable only while the view exists, since the delegate resolves it through
     * requireView.
     */
    val binding : LinkAccountBinding by bindingDelegate

    val userViewModel : UserViewModel by activityViewModels()
    private val purchaseViewModel : PurchaseViewModel by activityViewModels()

    override fun onClick(view: View) {

        // An activated button marks a link in progress, set for the Loading state below, so a
        // second tap does not start auth again.
        if (view == binding.ctaButton) {
            if (!view.isActivated) userViewModel.startRoadpassAuth(requireActivity())
        } else if (view == binding.cancelButton) activity
            ?.onBackPressedDispatcher
            ?.onBackPressed()
    }

    /**
     * The callback is enabled from creation. It disables itself before re-dispatching, so the
     * dispatcher skips it and the next enabled callback or the default back handling runs. If it
     * did not, onBackPressed would call this callback again in a loop.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            log('d')
            purchaseViewModel.purchaseInProgress.value = false
            isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.campIcon.clipToOutline = true
        binding.rpIcon.clipToOutline = true

        val roadpassRed = ResourcesCompat.getColor(resources, R.color.text_roadpass, context?.theme)
        listOf(binding.bullet0, binding.bullet1, binding.bullet2, binding.bullet3).forEach { tv ->
            // The bullet radius can only be set from API 28 on
            val span = if (Build.VERSION.SDK_INT < 28)
                BulletSpan(
                    resources.getDimensionPixelOffset(R.dimen.bullet_pad),
                    roadpassRed
                )
            else
                BulletSpan(
                    resources.getDimensionPixelOffset(R.dimen.bullet_pad),
                    roadpassRed,
                    resources.getDimensionPixelSize(R.dimen.bullet_size)
                )
            // The span covers the whole text, from 0 to its length, with no flags, and the view's
            // text is replaced by this spanned copy.
            tv.text = SpannableString(tv.text).apply {
                setSpan(span, 0, length, 0)
            }
        }

        binding.scrollArea.setOnScrollChangeListener(ScrollSelectListener(1, this))

        binding.ctaArea.isSelected = true
        binding.ctaButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)

        // A null user, or one without a roadpassId, does nothing. Posting to the view runs
        // UserLinkRunnable later on the UI thread instead of inside this LiveData callback.
        userViewModel.currentUser.observe(viewLifecycleOwner, FragmentSwitchObserver(2) { user: Any? ->
            if ((user as User?)?.roadpassId != null) view.post(UserLinkRunnable(3, this))
        })

        userViewModel.userState.observe(viewLifecycleOwner, ForceConnectObserver(2) { state: Any? ->
            when {
                // Idle and Failed clear the activated flag that the click handler checks, so the
                // button works again. Loading sets the flag and hides cancel with INVISIBLE, which
                // keeps its space in the layout.
                state is UiState.Idle<*> -> {
                    binding.ctaButton.isActivated = false
                    binding.cancelButton.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE
                }
                state is UiState.Loading<*> -> {
                    binding.ctaButton.isActivated = true
                    binding.cancelButton.visibility = View.INVISIBLE
                    binding.progress.visibility = View.VISIBLE
                }
                state is UiState.Failed<*> -> {
                    binding.ctaButton.isActivated = false
                    binding.cancelButton.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE

                    AlertDialog.Builder(requireContext()).apply {
                        setCancelable(true)
                        setPositiveButton(R.string.ok, null)
                        setOnDismissListener(LinkAccountDismissListener(this@LinkAccountFragment))
                        setTitle(R.string.something_went_wrong)
                        setMessage(R.string.try_later)
                        show()
                    }
                    // The state is smart-cast to Failed here, so its error can be logged after the
                    // dialog is shown.
                    log('e', throwable = state.error)
                }
            }
        })

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, backPressCallback
        )
    }
}
