/*
 * Application-wide component built once from the ApplicationContextModule. It wraps three
 * index-selected SingletonProvider instances in DoubleCheck, so LocationRepository, UserRepository
 * and RemoteDataSource are each created at most once, on first get(). Every activity, view and
 * view-model component that reads these public provider fields gets the same instances. Building
 * the UserRepository pulls the RemoteDataSource from its own provider.
 */
package app.di;

import app.repository.UserRepository;
import com.selvitix.repositories.LocationRepository;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;
import network.auth.RemoteDataSource;

public final class SingletonComponentImpl extends SingletonComponentBase {
    public final ApplicationContextModule appModule;
    public Provider<LocationRepository> locationRepositoryProvider;
    public final SingletonComponentImpl self;
    /**
     * Holds the UserRepository binding, index 1.
     */
    public Provider<UserRepository> favoritesRepositoryProvider;
    public Provider<RemoteDataSource> remoteDataSourceProvider;

    public SingletonComponentImpl(ApplicationContextModule appModule) {
        this.self = this;
        this.appModule = appModule;
        initialize();
    }

    private void initialize() {
        this.locationRepositoryProvider = DoubleCheck.provider(new SingletonProvider<>(this, 0));
        this.remoteDataSourceProvider = DoubleCheck.provider(new SingletonProvider<>(this, 2));
        // The order of these assignments does not matter: index 1 reads remoteDataSourceProvider
        // only when its get() runs, which is after initialize() has returned.
        this.favoritesRepositoryProvider = DoubleCheck.provider(new SingletonProvider<>(this, 1));
    }

    @Override
    public void inject() {
        // Nothing to inject
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set: no value is contributed for this flag.
        return Collections.emptySet();
    }

    @Override
    public LocationRepository getLocationRepository() {
        return locationRepositoryProvider.get();
    }

    @Override
    public UserRepository getComponent() {
        // Returns the cached UserRepository, the same instance the view models and
        // UpsellBannerInjector receive.
        return favoritesRepositoryProvider.get();
    }

    @Override
    public ServiceBuilder retainedComponentBuilder() {
        // A new ServiceBuilder per call; each one builds a distinct ActivityRetainedComponentImpl
        // that shares this singleton.
        return new ServiceBuilder(self);
    }

    // Creates the singleton binding selected by providerIndex
    public static final class SingletonProvider<T> implements Provider<T> {
        public final SingletonComponentImpl singletonComponent;
        /**
         * 0 = LocationRepository, 1 = UserRepository, 2 = RemoteDataSource; any other value makes
         * get() throw AssertionError.
         */
        public final int providerIndex;

        public SingletonProvider(SingletonComponentImpl singletonComponent, int providerIndex) {
            this.singletonComponent = singletonComponent;
            this.providerIndex = providerIndex;
        }

        @Override
        public T get() {
            // All three cases take their context from appModule; only case 1 depends on another
            // binding.
            switch (providerIndex) {
                case 0:
                    return (T) new LocationRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule));
                case 1:
                    // Example: the first favoritesRepositoryProvider.get() enters here and calls
                    // remoteDataSourceProvider.get(). That creates and caches the RemoteDataSource
                    // (case 2) before the UserRepository itself is built and cached.
                    return (T) new UserRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule), singletonComponent.remoteDataSourceProvider.get());
                case 2:
                    return (T) new RemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule));
                default:
                    throw new AssertionError(providerIndex);
            }
        }
    }
}
