/*
 * View-level component that fills repository fields on two view types from the singleton's cached
 * providers, so those views share the application-wide instances.
 */
package app.di;

import com.selvitix.views.UpsellBannerView;
import com.selvitix.views.campground.CampgroundSummaryView;

public final class UpsellBannerInjector extends ViewComponentBase {
    public final SingletonComponentImpl singletonComponent;

    public UpsellBannerInjector(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public void inject(UpsellBannerView upsellBannerView) {
        // This is the same UserRepository instance that getComponent() and the view models return.
        upsellBannerView.userRepository = singletonComponent.favoritesRepositoryProvider.get();
    }

    @Override
    public void inject(CampgroundSummaryView campgroundSummaryView) {
        campgroundSummaryView.locationRepository = singletonComponent.locationRepositoryProvider.get();
    }

    @Override
    public void inject() {
        // Nothing to inject
    }
}
