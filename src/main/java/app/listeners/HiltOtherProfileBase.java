/*
 * Makes a Hilt fragment component reachable from the other-profile fragment once it attaches. Each
 * onAttach wraps the host context the first time it runs. On the first attach only, the component
 * from d's single FragmentComponentManager is cast to OtherProfileCallback and loadProfile is
 * called. The wrapper is afterwards returned by getContext and used to clone the layout inflater.
 * Subclasses must be OtherProfileFragment instances.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.fragments.ugc.OtherProfileFragment;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltOtherProfileBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Never cleared on detach; a later attach compares its activity against this wrapper's.
     */
    public ContextWrapper componentContext;

    /**
     * Hilt flag captured with the wrapper; while false, getContext reports null once the framework
     * context is null.
     */
    public boolean fragmentContextReady;

    /**
     * Volatile, so d can return the manager without locking once it exists.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before loadProfile, ensuring one call per instance even with both onAttach overloads.
     */
    public boolean injected = false;

    public HiltOtherProfileBase() {
        super();
    }

    public HiltOtherProfileBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Relies on super.onAttach having run, so the first wrapper wraps a non-null context.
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
     * Creates the manager at most once; the locked recheck covers two threads passing the first
     * null test together.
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
        // Null while unattached with the flag unset, for example before the first attach.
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
        // Reusing the instance under a different activity raises IllegalStateException here.
        Preconditions.checkState(
                (contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity),
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The component must implement OtherProfileCallback, or this cast throws
            // ClassCastException.
            OtherProfileCallback callbackInjector = (OtherProfileCallback) d();
            OtherProfileFragment otherProfileFragment = (OtherProfileFragment) this;
            callbackInjector.loadProfile();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            OtherProfileCallback callbackInjector = (OtherProfileCallback) d();
            OtherProfileFragment otherProfileFragment = (OtherProfileFragment) this;
            callbackInjector.loadProfile();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Combines the component-aware factory with the default one for view models.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with the component wrapper so inflated views see this fragment's
        // component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
