/*
 * View-model component that maps each fully qualified view-model class name to a provider that
 * creates it. The constructor creates eleven SwitchingProvider instances tagged with ids 0 to 10.
 * getHiltViewModelMap() returns them keyed by class name in an unmodifiable map, and a provider's
 * get() builds a new view model of the matching type. View models that need a context receive the
 * Application from the singleton's ApplicationContextModule. Repositories come from the
 * singleton's DoubleCheck-cached providers, so all view models share one instance of each
 * repository.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.selvitix.viewmodels.AddPhotosViewModel;
import com.selvitix.viewmodels.CampgroundViewModel;
import com.selvitix.viewmodels.MapViewModel;
import com.selvitix.viewmodels.NotesViewModel;
import com.selvitix.viewmodels.OtherProfileViewModel;
import com.selvitix.viewmodels.PurchaseViewModel;
import com.selvitix.viewmodels.QuestionsViewModel;
import com.selvitix.viewmodels.ReviewsViewModel;
import com.selvitix.viewmodels.SearchViewModel;
import com.selvitix.viewmodels.UserContentViewModel;
import com.selvitix.viewmodels.UserViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.MapBuilder;
import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

public final class ViewModelFactoryMap extends ViewModelComponentBase {
    /**
     * Each field holds a provider whose id picks the view model that its get() creates.
     */
    public SwitchingProvider addPhotosViewModelProvider;
    public SwitchingProvider campgroundViewModelProvider;
    public SwitchingProvider mapViewModelProvider;
    public SwitchingProvider notesViewModelProvider;
    public SwitchingProvider otherProfileViewModelProvider;
    public SwitchingProvider purchaseViewModelProvider;
    public SwitchingProvider questionsViewModelProvider;
    public SwitchingProvider reviewsViewModelProvider;
    public SwitchingProvider searchViewModelProvider;
    public SwitchingProvider userContentViewModelProvider;
    public SwitchingProvider userViewModelProvider;

    /**
     * The retained component parameter is not stored; only the singleton reaches the providers.
     */
    public ViewModelFactoryMap(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        // These ids must match the cases in SwitchingProvider.get(): id 0 creates
        // AddPhotosViewModel and id 10 creates UserViewModel.
        this.addPhotosViewModelProvider = new SwitchingProvider<>(singletonComponent, 0);
        this.campgroundViewModelProvider = new SwitchingProvider<>(singletonComponent, 1);
        this.mapViewModelProvider = new SwitchingProvider<>(singletonComponent, 2);
        this.notesViewModelProvider = new SwitchingProvider<>(singletonComponent, 3);
        this.otherProfileViewModelProvider = new SwitchingProvider<>(singletonComponent, 4);
        this.purchaseViewModelProvider = new SwitchingProvider<>(singletonComponent, 5);
        this.questionsViewModelProvider = new SwitchingProvider<>(singletonComponent, 6);
        this.reviewsViewModelProvider = new SwitchingProvider<>(singletonComponent, 7);
        this.searchViewModelProvider = new SwitchingProvider<>(singletonComponent, 8);
        this.userContentViewModelProvider = new SwitchingProvider<>(singletonComponent, 9);
        this.userViewModelProvider = new SwitchingProvider<>(singletonComponent, 10);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Each call builds a new map that holds the same provider objects; the capacity of 11
        // matches the eleven entries put below.
        MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(11);
        // The keys match, one for one, the names in ActivityComponentImpl's key set.
        builder.put("com.selvitix.viewmodels.AddPhotosViewModel", addPhotosViewModelProvider);
        builder.put("com.selvitix.viewmodels.CampgroundViewModel", campgroundViewModelProvider);
        builder.put("com.selvitix.viewmodels.MapViewModel", mapViewModelProvider);
        builder.put("com.selvitix.viewmodels.NotesViewModel", notesViewModelProvider);
        builder.put("com.selvitix.viewmodels.OtherProfileViewModel", otherProfileViewModelProvider);
        builder.put("com.selvitix.viewmodels.PurchaseViewModel", purchaseViewModelProvider);
        builder.put("com.selvitix.viewmodels.QuestionsViewModel", questionsViewModelProvider);
        builder.put("com.selvitix.viewmodels.ReviewsViewModel", reviewsViewModelProvider);
        builder.put("com.selvitix.viewmodels.SearchViewModel", searchViewModelProvider);
        builder.put("com.selvitix.viewmodels.UserContentViewModel", userContentViewModelProvider);
        builder.put("com.selvitix.viewmodels.UserViewModel", userViewModelProvider);

        Map<String, Provider<ViewModel>> map = builder.build();
        // With eleven entries the map is never empty here, so the unmodifiable wrapper is
        // returned, and callers cannot add or remove entries.
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    // Creates the view model selected by id
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Supplies the Application context and the cached repository providers.
         */
        public final SingletonComponentImpl singletonComponent;
        /**
         * Selects the branch of get(); it is set once, in the constructor.
         */
        public final int id;

        public SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
            this.singletonComponent = singletonComponent;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // View models are not cached: each get() builds a new one, though the repositories
            // passed in are shared singletons.
            switch (id) {
                case 0:
                    // AddPhotosViewModel and OtherProfileViewModel (case 4) take no arguments.
                    return (T) new AddPhotosViewModel();
                case 1:
                    // Example: id 1 builds CampgroundViewModel with the Application and the
                    // UserRepository; if this is the first UserRepository request, it also creates
                    // the RemoteDataSource through SingletonProvider index 1.
                    return (T) new CampgroundViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule), singletonComponent.favoritesRepositoryProvider.get());
                case 2:
                    return (T) new MapViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule), singletonComponent.favoritesRepositoryProvider.get());
                case 3:
                    return (T) new NotesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule));
                case 4:
                    return (T) new OtherProfileViewModel();
                case 5:
                    return (T) new PurchaseViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule), singletonComponent.favoritesRepositoryProvider.get());
                case 6:
                    return (T) new QuestionsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule));
                case 7:
                    return (T) new ReviewsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule));
                case 8:
                    // SearchViewModel is the only view model here that receives the
                    // LocationRepository, which is created on its first use.
                    return (T) new SearchViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule), singletonComponent.favoritesRepositoryProvider.get(), singletonComponent.locationRepositoryProvider.get());
                case 9:
                    return (T) new UserContentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule));
                case 10:
                    // UserViewModel gets both UserRepository and RemoteDataSource; UserRepository
                    // was built with the same cached RemoteDataSource, so both refer to one
                    // instance.
                    return (T) new UserViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule), singletonComponent.favoritesRepositoryProvider.get(), singletonComponent.remoteDataSourceProvider.get());
                default:
                    // Reached only if a provider is constructed with an id outside 0 to 10.
                    throw new AssertionError(id);
            }
        }
    }
}
