/*
 * Component that outlives activity re-creation, holding the singleton component and one retained
 * lifecycle. Its builder method pairs both in a ComponentRefs, which then builds
 * ActivityComponentImpl instances that all share this retained component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponentImpl extends ComponentBase {
    public final ActivityRetainedComponentImpl self;
    public final SingletonComponentImpl singletonComponent;
    public Provider<ActivityRetainedLifecycle> viewModelStoreProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        initialize();
    }

    private void initialize() {
        // Created once per retained component, so a() always reads the same provider;
        // SimpleProvider builds a new RetainedLifecycleImpl on each of its own get() calls.
        this.viewModelStoreProvider = DoubleCheck.provider(new SimpleProvider<>());
    }

    @Override
    public ComponentRefs activityComponentBuilder() {
        ActivityRetainedComponentImpl self = this.self;
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        return new ComponentRefs(singletonComponent, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // DoubleCheck makes the first call create the RetainedLifecycleImpl, and every later call
        // returns that same instance.
        return viewModelStoreProvider.get();
    }

    /**
     * Used in this class only as the source for viewModelStoreProvider, so T is
     * ActivityRetainedLifecycle there.
     */
    public static final class SimpleProvider<T> implements Provider<T> {
        @Override
        public T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }
}
