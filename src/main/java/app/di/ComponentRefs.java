package app.di;

/**
 * Pairs the singleton component with an activity-retained one; ActivityRetainedComponentImpl.b()
 * returns it.
 */
public final class ComponentRefs {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ComponentRefs(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
