package app.di;

import com.selvitix.managers.AnalyticsManager;
import com.selvitix.repositories.FavoritesRepository;
import search.suggestions.SuggestionViewHolder;

/**
 * Implementing Injector here is what lets ComponentApplication.onCreate cast the application
 * component and call inject().
 */
public abstract class SingletonComponentBase
        implements Injector,
        SuggestionViewHolder.LocationProvider,
        AnalyticsManager.ComponentProvider,
        FavoritesRepository.SessionProvider,
        ed.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.a_2,
        jd.a_2 {
}
