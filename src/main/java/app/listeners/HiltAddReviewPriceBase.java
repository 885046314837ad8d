/*
 * Gives the review-price fragment access to a Hilt fragment component from attach onward. Each
 * onAttach first lets Fragment run, then wraps the host context once. On the first attach only, it
 * obtains the component from the lazily created FragmentComponentManager in d, casts it to
 * ReviewPriceCallback and calls showPriceInput. getContext and onGetLayoutInflater hand out the
 * wrapper afterwards. Subclasses must be AddReviewPriceFragment instances.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.fragments.ugc.AddReviewPriceFragment;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAddReviewPriceBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Created from the first host context and never cleared, so reattachment can be checked
     * against it.
     */
    public ContextWrapper componentContext;

    /**
     * Mirrors the Hilt flag at wrapper creation; while false, getContext gives null once the
     * framework context is null.
     */
    public boolean fragmentContextReady;

    /**
     * Volatile so that threads reading it outside componentLock see a completely constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Prevents showPriceInput from being called twice if both onAttach overloads run.
     */
    public boolean injected = false;

    public HiltAddReviewPriceBase() {
        super();
    }

    public HiltAddReviewPriceBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Called only after super.onAttach, so the first wrapper is built around a real host context.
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
     * Double-checked locking gives one manager per fragment and no locking after the first call.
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
        // Before any attach this returns null, because both the framework context and the flag are
        // unset.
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
        // A fragment instance moved to another activity fails here with IllegalStateException.
        Preconditions.checkState((contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity),
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // ClassCastException if the component does not implement ReviewPriceCallback.
            ReviewPriceCallback reviewPriceCallbackInjector = (ReviewPriceCallback) d();
            AddReviewPriceFragment addReviewPriceFragment = (AddReviewPriceFragment) this;
            reviewPriceCallbackInjector.showPriceInput();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ReviewPriceCallback reviewPriceCallbackInjector = (ReviewPriceCallback) d();
            AddReviewPriceFragment addReviewPriceFragment = (AddReviewPriceFragment) this;
            reviewPriceCallbackInjector.showPriceInput();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the standard factory so view models can be built with the fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around the component wrapper so inflated views resolve the same
        // component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
