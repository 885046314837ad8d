/*
 * Activity-level component that holds the singleton and activity-retained components and hands
 * them down to child builders. Each call to fragmentComponentBuilder() or viewComponentBuilder()
 * creates a new builder. inject() fills the main activity's location repository from the singleton
 * provider. getHiltInternalFactoryFactory() pairs a fixed set of view-model keys with a
 * ViewModelFactoryBuilder, which later yields the providers for those keys.
 */
package app.di;

import com.selvitix.activities.MainActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Points at this instance, so child builders can reach the activity component through it.
     */
    public final ActivityComponentImpl self;
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public FragmentComponentImpl fragmentComponentBuilder() {
        return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, self);
    }

    @Override
    public ViewComponentHolder viewComponentBuilder() {
        return new ViewComponentHolder(singletonComponent, activityRetainedComponent, self);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        // Reads the singleton's DoubleCheck-wrapped provider, so every activity receives the same
        // LocationRepository instance.
        mainActivity.locationRepository = singletonComponent.locationRepositoryProvider.get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Keys of the view models this activity can create
        List<String> list = new ArrayList<>(11);
        list.add("com.selvitix.viewmodels.AddPhotosViewModel");
        list.add("com.selvitix.viewmodels.CampgroundViewModel");
        list.add("com.selvitix.viewmodels.MapViewModel");
        list.add("com.selvitix.viewmodels.NotesViewModel");
        list.add("com.selvitix.viewmodels.OtherProfileViewModel");
        list.add("com.selvitix.viewmodels.PurchaseViewModel");
        list.add("com.selvitix.viewmodels.QuestionsViewModel");
        list.add("com.selvitix.viewmodels.ReviewsViewModel");
        list.add("com.selvitix.viewmodels.SearchViewModel");
        list.add("com.selvitix.viewmodels.UserContentViewModel");
        list.add("com.selvitix.viewmodels.UserViewModel");
        // With eleven keys, neither the empty branch nor the single-element branch applies, so the
        // result is an unmodifiable HashSet of all eleven names; a repeated name in the list would
        // collapse to one entry here.
        Set<String> set = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        ActivityRetainedComponentImpl activityRetainedComponent = this.activityRetainedComponent;
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        ViewModelFactoryBuilder builder = new ViewModelFactoryBuilder(singletonComponent, activityRetainedComponent);
        // The builder later yields a ViewModelFactoryMap, whose map uses these same eleven names
        // as keys.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, builder);
    }
}
