/*
 * Builder of the view-model component. The saved-state handle and lifecycle setters return this
 * without storing their argument, and build() makes a new ViewModelFactoryMap from the two parent
 * components.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Carries both parent components; ActivityComponentImpl.getHiltInternalFactoryFactory() hands it
 * to the InternalFactoryFactory together with the key set.
 */
public final class ViewModelFactoryBuilder implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelFactoryBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelFactoryBuilder savedStateHandle(SavedStateHandle handle) {
        // The handle is dropped; none of the view-model constructors in ViewModelFactoryMap take
        // it.
        return this;
    }

    @Override
    public ViewModelFactoryBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    @Override
    public ViewModelFactoryMap build() {
        // Each call builds a fresh ViewModelFactoryMap, so its eleven providers are new for each
        // build.
        return new ViewModelFactoryMap(singletonComponent, activityRetainedComponent);
    }
}
