package app.di;

/**
 * Carries both parent components; ActivityComponentImpl.a() hands it to gd.a_2.c_2 together with
 * the key set.
 */
public final class ViewModelFactoryBuilder implements fd.a_2 {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelFactoryBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
