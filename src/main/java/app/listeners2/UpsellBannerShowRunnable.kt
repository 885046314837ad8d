package app.listeners2

import com.selvitix.views.UpsellBannerView

/** Allows upsell banner to show */
class UpsellBannerShowRunnable(val banner: UpsellBannerView): Runnable
{
    // The flag is set only when this runs, so posting it with a delay delays the banner.
    override fun run()
    {
        banner.userRepository.canShowBanner.postValue(true)
    }
}
