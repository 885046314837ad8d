package app.di;

/**
 * Holds all three parent components; ActivityComponentImpl.d() creates a new one per call.
 */
public final class FragmentComponentImpl {
    public final ActivityComponentImpl activityComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final SingletonComponentImpl singletonComponent;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }
}
