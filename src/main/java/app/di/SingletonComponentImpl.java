package app.di;

import app.modules.AppModuleProviders;
import app.repository.UserRepository;
import com.selvitix.repositories.LocationRepository;
import java.util.Collections;
import java.util.Set;
import network.auth.RemoteDataSource;

/**
 * Application-wide component. Its three providers are assigned once in the constructor and read by
 * the other components.
 */
public final class SingletonComponentImpl extends SingletonComponentBase {
    public final hd.a_2 appModule;
    public ld.a_2<LocationRepository> locationRepositoryProvider;
    public final SingletonComponentImpl self;
    public ld.a_2<UserRepository> favoritesRepositoryProvider;
    public ld.a_2<RemoteDataSource> remoteDataSourceProvider;

    public SingletonComponentImpl(hd.a_2 appModule) {
        this.self = this;
        this.appModule = appModule;
        initialize();
    }

    private void initialize() {
        // Each index must match a case in SingletonProvider.get(). An unmatched index throws
        // AssertionError only when get() runs, not here.
        this.locationRepositoryProvider = kd.a_2.a(new SingletonProvider<>(this, 0));
        this.remoteDataSourceProvider = kd.a_2.a(new SingletonProvider<>(this, 2));
        // Index 1 reads remoteDataSourceProvider only inside get(). So that field only has to be
        // assigned before the first read, not before this line.
        this.favoritesRepositoryProvider = kd.a_2.a(new SingletonProvider<>(this, 1));
    }

    @Override
    public void inject() {
        // Nothing to inject
    }

    @Override
    public Set<Boolean> c() {
        return Collections.emptySet();
    }

    @Override
    public LocationRepository getLocationRepository() {
        return locationRepositoryProvider.get();
    }

    @Override
    public UserRepository getFavoritesRepository() {
        return favoritesRepositoryProvider.get();
    }

    @Override
    public ServiceBuilder e() {
        return new ServiceBuilder(self);
    }

    // Creates the singleton binding selected by providerIndex
    public static final class SingletonProvider<T> implements ld.a_2<T> {
        public final SingletonComponentImpl singletonComponent;
        public final int providerIndex;

        public SingletonProvider(SingletonComponentImpl singletonComponent, int providerIndex) {
            this.singletonComponent = singletonComponent;
            this.providerIndex = providerIndex;
        }

        @Override
        public T get() {
            // All three cases take their context from appModule through AppModuleProviders; only
            // case 1 depends on another binding.
            switch (providerIndex) {
                case 0:
                    return (T) new LocationRepository(AppModuleProviders.provideContext(singletonComponent.appModule));
                case 1:
                    return (T) new UserRepository(AppModuleProviders.provideContext(singletonComponent.appModule), singletonComponent.remoteDataSourceProvider.get());
                case 2:
                    return (T) new RemoteDataSource(AppModuleProviders.provideContext(singletonComponent.appModule));
                default:
                    throw new AssertionError(providerIndex);
            }
        }
    }
}
