package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Holds only the singleton component and builds the activity-retained component;
 * SingletonComponentImpl.retainedComponentBuilder() creates one per call.
 */
public final class ServiceBuilder implements ActivityRetainedComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public ServiceBuilder(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
        return new ActivityRetainedComponentImpl(singletonComponent);
    }
}
