/*
 * Supplies a Hilt fragment component to the review-details fragment while it attaches. Both
 * onAttach overloads build the context wrapper once. The first of them to run then fetches the
 * component from d, which creates one FragmentComponentManager lazily. It casts the component to
 * ReviewDetailsCallback and calls showDetails. The wrapper is then served by getContext and used
 * to clone the layout inflater. Subclasses must be AddReviewDetailsFragment instances.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.fragments.ugc.AddReviewDetailsFragment;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAddReviewDetailsBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Survives detach; the Activity overload of onAttach compares its activity with the newly
     * attaching one.
     */
    public ContextWrapper componentContext;

    /**
     * Captured when the wrapper is built; while false, getContext returns null once the framework
     * context is null.
     */
    public boolean fragmentContextReady;

    /**
     * Volatile, so the fast path in d reads a fully built manager without taking componentLock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Guards showDetails so it runs once per instance, however many times onAttach is invoked.
     */
    public boolean injected = false;

    public HiltAddReviewDetailsBase() {
        super();
    }

    public HiltAddReviewDetailsBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * No-op after the first wrapper exists; the first context seen is the one that is kept.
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
     * Outer null check avoids locking after setup; inner check prevents a second manager when two
     * threads arrive together.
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
        // Null is returned only while there is no framework context and the flag is unset, for
        // example before the first attach.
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
        // IllegalStateException is thrown if the stored wrapper resolves to a different activity
        // than this one.
        Preconditions.checkState((contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity),
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();

        if (!injected) {
            injected = true;
            // Cast fails with ClassCastException unless the component implements
            // ReviewDetailsCallback.
            ReviewDetailsCallback reviewDetailsCallbackInjector = (ReviewDetailsCallback) d();
            AddReviewDetailsFragment addReviewDetailsFragment = (AddReviewDetailsFragment) this;
            reviewDetailsCallbackInjector.showDetails();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ReviewDetailsCallback reviewDetailsCallbackInjector = (ReviewDetailsCallback) d();
            AddReviewDetailsFragment addReviewDetailsFragment = (AddReviewDetailsFragment) this;
            reviewDetailsCallbackInjector.showDetails();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view-model creation through the fragment's component, with the default factory as
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflates through a component wrapper built from the inflater, keeping the inflater's
        // other settings.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
