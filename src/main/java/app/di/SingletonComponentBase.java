/*
 * Abstract base for the application-wide component. It combines the Injector hook with the
 * accessors that SingletonComponentImpl implements: a LocationRepository getter, a UserRepository
 * getter, the fragment context-fix flag set and the retained-component builder entry point.
 */
package app.di;

import com.selvitix.managers.AnalyticsManager;
import com.selvitix.repositories.FavoritesRepository;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import search.suggestions.SuggestionViewHolder;

public abstract class SingletonComponentBase
        implements Injector,
        SuggestionViewHolder.LocationProvider,
        AnalyticsManager.ComponentProvider,
        FavoritesRepository.SessionProvider,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {
}
