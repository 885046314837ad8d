/*
 * Upgrade banner whose message text follows a remote config flow and whose look depends on whether
 * it sits in a RecyclerView. The init block inflates the binding, registers this view as the click
 * listener for the message and close button, and puts the pro badge before the message. Each
 * attach refills stringIds and the background for list or standalone mode, then re-observes the
 * flow. Tapping the message opens UpsellFragment and reports an analytics prompt keyed by the
 * flow's current value; tapping close fades the banner out.
 */
package com.selvitix.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.selvitix.android.R
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.managers.AnalyticsManager
import app.services.RemoteConfigManager.upsellBannerFlow
import app.binding.UpsellBannerBinding
import app.maintenance.NavDescriptorFragment
import app.maintenance.NavDescriptorFragment.NavigationHelper
import app.repository.UserRepository
import ui.findActivityInParent
import ui.inRecyclerView
import widgets.BaseBannerView
import app.listeners2.UpsellBannerShowRunnable

class UpsellBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBannerView(context, attrs, defStyleAttr), View.OnClickListener {
    lateinit var userRepository: UserRepository
    private val binding: UpsellBannerBinding
    /**
     * Maps a flow value, "unlock" or "learn_more", to the analytics string for the current mode;
     * each attach overwrites both keys.
     */
    private val stringIds = HashMap<String, Int>(2)
    private val bannerText = upsellBannerFlow.asLiveData()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (inRecyclerView) {
            stringIds["unlock"] = R.string.track_context_upsell_list_unlock
            stringIds["learn_more"] = R.string.track_context_upsell_list_learn_more
            background = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.background_upsell_banner,
                context.theme
            )
            // Inside a list the banner has no close button, so it cannot be dismissed there.
            binding.closeButton.visibility = View.GONE
        } else {
            stringIds["unlock"] = R.string.track_context_upsell_map_unlock
            stringIds["learn_more"] = R.string.track_context_upsell_map_learn_more
            background = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.background_upsell_banner_rounded,
                context.theme
            )
            // Clips children to the rounded background's outline.
            clipToOutline = true
        }
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        // one observer, however often the banner is attached
        bannerText.removeObservers(lifecycleOwner)
        bannerText.observe(lifecycleOwner) {
                // Any other value leaves the message text unchanged.
                when (it) {
                    "unlock" -> binding.message.text =
                        resources.getString(R.string.upsell_banner_unlock)
                    "learn_more" -> binding.message.text =
                        resources.getString(R.string.upsell_banner_learn_more)
                }
            }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.message -> {
                NavigationHelper.showNavigationFragment(
                    this.findActivityInParent,
                    UpsellFragment.navigationTarget, null
                )
                // Navigation has already run; a flow value with no entry in stringIds only skips
                // tracking.
                val resId = stringIds[upsellBannerFlow.value] ?: return
                AnalyticsManager.trackPurchasePrompt(resId)
            }
            // Fades out, then hides (so it takes no taps) and runs UpsellBannerShowRunnable.
            binding.closeButton -> animate().alpha(0f)
                .withEndAction {
                    visibility = View.GONE
                    // Restores full opacity so the banner is visible if it is shown again later.
                    alpha = 1f
                    UpsellBannerShowRunnable(this).run()
                }
                .start()
        }
    }

    init {
        binding = UpsellBannerBinding.inflate(LayoutInflater.from(context), this)
        binding.message.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        val drawable = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.ic_pro_24_44,
            context.theme
        )
        // setCompoundDrawablesRelative draws with the drawable's current bounds, so the badge size
        // comes from these dimensions; a missing drawable leaves no icon.
        drawable?.setBounds(
            0, 0, resources.getDimensionPixelSize(R.dimen.pro_badge_width),
            resources.getDimensionPixelSize(R.dimen.pro_badge_height_small)
        )
        binding.message.setCompoundDrawablesRelative(drawable, null, null, null)
    }
}
