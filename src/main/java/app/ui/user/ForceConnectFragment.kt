/*
 * Shows a prompt with a learn-more link, a later button and a next button, backed by the
 * activity-scoped UserViewModel. Once the view exists, it caps the scroll area's height so the CTA
 * area stays on screen. Clicks open an account info URL, store a dismissal expiry in the user's
 * local data, or start authentication.
 */
package app.ui.user

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.ForceConnectBinding
import com.selvitix.android.R
import com.selvitix.models.User
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.utils2.ExternalLinkHelper
import com.selvitix.viewmodels.UserViewModel
import network.auth.ApiClient

class ForceConnectFragment : Fragment(R.layout.fragment_force_connect), View.OnClickListener {
    private val viewModel: UserViewModel by activityViewModels()
    /**
     * Binds against requireView(), so using it before onViewCreated or after the view is destroyed
     * throws.
     */
    val binding by object : DelegatedViewBindingProperty<Fragment, ForceConnectBinding>(
        ForceConnectBinding::class.java
    ) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.learnMore.paint?.isUnderlineText = true
        binding.learnMore.setOnClickListener(this)
        binding.later.setOnClickListener(this)
        binding.next.setOnClickListener(this)
        binding.campIcon.clipToOutline = true
        binding.rpIcon.clipToOutline = true

        // Keep the buttons visible. If the screen is very short, set up scrolling.
        val root = binding.root
        // Heights are only final after layout, so when layout is still pending the same cap waits
        // for the next layout change.
        if (root.isLaidOut && !root.isLayoutRequested) {
            // Example: a 1000 px root with a 200 px CTA area leaves 800; a 900 px scroll area is
            // cut to 800, while a 700 px one is left alone.
            val scrollableHeight = binding.root.height - binding.ctaArea.height
            if (binding.scrollArea.height > scrollableHeight) {
                binding.scrollArea.layoutParams.height = scrollableHeight
                binding.scrollArea.requestLayout()
            }
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing first makes the cap run once, so the layout pass started by
                    // requestLayout below does not run it again.
                    v.removeOnLayoutChangeListener(this)
                    val scrollableHeight = binding.root.height - binding.ctaArea.height
                    if (binding.scrollArea.height > scrollableHeight) {
                        binding.scrollArea.layoutParams.height = scrollableHeight
                        binding.scrollArea.requestLayout()
                    }
                }
            })
        }
    }

    override fun onClick(v: View) {
        when {
            v === binding.learnMore -> ExternalLinkHelper.openUri(
                requireActivity(),
                Uri.parse(getString(R.string.url_roadpass_account_info))
            )
            v === binding.later -> viewModel.updateLocalData(SetLocalDataExpiry)
            v === binding.next -> viewModel.startRoadpassAuth(requireActivity())
        }
    }

    /**
     * Stateless function object handed to updateLocalData, which supplies the LocalData to change.
     */
    private object SetLocalDataExpiry : (User.LocalData) -> Unit {
        override fun invoke(data: User.LocalData) {
            val now = System.currentTimeMillis()
            // Seven days, or seven minutes when ApiClient.isProduction() is false.
            val dismissExpirationInMs = if (ApiClient.isProduction()) 86_400_000L else 60_000L
            // Production gives 7 × 86,400,000 = 604,800,000 ms; otherwise 7 × 60,000 = 420,000 ms.
            data.forceConnectDismissedUntil = now + 7 * dismissExpirationInMs
        }
    }
}
