package app.views;

import com.selvitix.views.UpsellBannerView;

/**
 * Injects UpsellBannerView; the view component implements it.
 */
public interface ViewInjector {
    void inject(UpsellBannerView upsellBannerView);
}
