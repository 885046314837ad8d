/*
 * Hooks a Hilt fragment component into the user-reviews fragment at attach time. Each onAttach
 * wraps the host context once, after Fragment's own attach work. On the first attach only, the
 * component is taken from the FragmentComponentManager that d creates lazily, cast to
 * UserReviewsCallback, and loadReviews is called. getContext and the cloned layout inflater then
 * expose the same wrapper. Subclasses must be UserReviewsFragment instances.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.fragments.ugc.UserReviewsFragment;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltUserReviewsBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Stays set after detach, so onAttach(Activity) can reject a different host.
     */
    public ContextWrapper componentContext;

    /**
     * Hilt flag read when the wrapper is made; while false, getContext is null whenever the
     * framework context is null.
     */
    public boolean fragmentContextReady;

    /**
     * Volatile so the unlocked path in d never sees a partly built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before loadReviews, so that call happens once per instance.
     */
    public boolean injected = false;

    public HiltUserReviewsBase() {
        super();
    }

    public HiltUserReviewsBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * First call builds the wrapper; later calls keep it unchanged.
     */
    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return d();
    }

    /**
     * Double-checked locking ensures a single manager without synchronizing on every call.
     */
    public final Object d() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before the first attach this returns null, because the framework context is null and the
        // flag is still false.
        if (super.getContext() == null && !fragmentContextReady) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // IllegalStateException if the kept wrapper resolves to an activity other than the
        // attaching one.
        Preconditions.checkState((contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity),
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // ClassCastException unless the component implements UserReviewsCallback.
            UserReviewsCallback userReviewsCallbackInjector = (UserReviewsCallback) d();
            UserReviewsFragment userReviewsFragment = (UserReviewsFragment) this;
            userReviewsCallbackInjector.loadReviews();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            UserReviewsCallback userReviewsCallbackInjector = (UserReviewsCallback) d();
            UserReviewsFragment userReviewsFragment = (UserReviewsFragment) this;
            userReviewsCallbackInjector.loadReviews();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets the fragment's component supply view models, over the default factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses the component wrapper as its context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
