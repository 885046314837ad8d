/*
 * Fragment injector that keeps the singleton and activity components it was built with. It fills
 * fields straight from the singleton component's providers and gets its view-model factory from
 * the activity component.
 */
package app.di;

import com.selvitix.fragments.search.SearchFragment;
import com.selvitix.fragments.search.SearchMapFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment-level component built by FragmentComponentImpl. Only the search and map fragments get
 * members; every other hook sets nothing.
 */
public final class FragmentInjectorImpl extends FragmentComponentBase {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityComponentImpl activityComponent;

    public FragmentInjectorImpl(SingletonComponentImpl singletonComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public void inject(SearchFragment fragment) {
        // Fields are assigned directly from another package, so this field on SearchFragment has
        // to stay public. Each call takes whatever favoritesRepositoryProvider yields.
        fragment.userRepository = singletonComponent.favoritesRepositoryProvider.get();
    }

    @Override
    public void inject(SearchMapFragment fragment) {
        // Same direct assignment, from locationRepositoryProvider.
        fragment.locationRepository = singletonComponent.locationRepositoryProvider.get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating here gives the fragments the activity component's Hilt factory setup for
        // their default view-model factory.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * These empty overrides satisfy the hook interfaces. Calling any of them sets no fields and
     * runs nothing.
     */
    @Override public void injectMaintenance() {}
    @Override public void injectAmenities() {}
    @Override public void injectAnswers() {}
    @Override public void injectCampground() {}
    @Override public void injectCellular() {}
    @Override public void injectNote() {}
    @Override public void injectReviewList() {}
    @Override public void injectProfileB() {}
    @Override public void injectSettings() {}
    @Override public void injectExtra() {}
    @Override public void injectReview() {}
    @Override public void injectProfile() {}
    @Override public void injectSupport() {}
    @Override public void injectScreen() {}
    @Override public void injectLayerFragment() {}
    @Override public void injectFilterFragment() {}
    @Override public void injectSearchListFragment() {}
    @Override public void inject() {}
    @Override public void loadPhotos() {}
    @Override public void injectPreview() {}
    @Override public void finishPhotos() {}
    @Override public void showDetails() {}
    @Override public void showPriceInput() {}
    @Override public void showSummary() {}
    @Override public void formatDetails() {}
    @Override public void loadProfile() {}
    @Override public void loadReviews() {}
    @Override public void refresh() {}
    @Override public void injectUserProfile() {}
    @Override public void injectUserSettings() {}
    @Override public void injectUserAvatar() {}
    @Override public void injectUserList() {}
}
