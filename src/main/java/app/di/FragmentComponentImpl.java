/*
 * Fragment-component builder; its build() creates a FragmentInjectorImpl, passing on only the
 * singleton and activity components.
 */
package app.di;

import androidx.fragment.app.Fragment;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Holds all three parent components and builds the fragment component;
 * ActivityComponentImpl.fragmentComponentBuilder() creates a new one per call.
 */
public final class FragmentComponentImpl implements FragmentComponentBuilder {
    public final ActivityComponentImpl activityComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final SingletonComponentImpl singletonComponent;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentImpl fragment(Fragment fragment) {
        // The fragment is not kept, so the built component does not depend on which fragment was
        // given.
        return this;
    }

    @Override
    public FragmentInjectorImpl build() {
        // Each call returns a new FragmentInjectorImpl.
        return new FragmentInjectorImpl(singletonComponent, activityComponent);
    }
}
