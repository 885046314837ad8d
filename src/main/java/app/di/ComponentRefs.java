/*
 * Builder that ActivityRetainedComponentImpl hands out for creating activity components; each
 * build() returns a new ActivityComponentImpl sharing the same two parent components.
 */
package app.di;

import android.app.Activity;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Pairs the singleton component with an activity-retained one; it builds the activity component.
 */
public final class ComponentRefs implements ActivityComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ComponentRefs(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ComponentRefs activity(Activity activity) {
        // The activity is not stored, and build() depends only on the constructor arguments, so
        // one instance can build a component for any activity.
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
