/*
 * Shares a Hilt fragment component with a general content fragment. Both onAttach overloads wrap
 * the host context once and then call injectMembers. On its first run, injectMembers casts the
 * component from d's lazily built FragmentComponentManager to PhotoLoader and calls loadPhotos.
 * Unlike the other bases, getContext, onAttach, onGetLayoutInflater and injectMembers are
 * overridable, so an override that skips super loses the wrapper or the injection. Subclasses must
 * be ContentFragment instances.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltGenericFragmentBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Built once from the first host context; onAttach(Activity) later checks its activity against
     * new hosts.
     */
    public ContextWrapper componentContext;

    /**
     * Copy of the Hilt flag taken at wrapper creation; while false, getContext is null once the
     * framework context is null.
     */
    public boolean fragmentContextReady;

    /**
     * Volatile, so the unlocked read in d sees only a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set by injectMembers before loadPhotos, so repeated attaches do not load again.
     */
    public boolean injected = false;

    public HiltGenericFragmentBase() {
        super();
    }

    public HiltGenericFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Does nothing once a wrapper exists, so the first non-null context is kept.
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
     * Double-checked locking: one manager per fragment, created on first demand from either entry
     * point.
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
    public Context getContext() {
        // Returns null before the first attach, when neither the framework context nor the flag is
        // set.
        if (super.getContext() == null && !fragmentContextReady) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Throws IllegalStateException if the stored wrapper belongs to another activity.
        Preconditions.checkState(
                (contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity),
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        // The wrapper is built first, so injectMembers runs with a ready context.
        injectMembers();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectMembers();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Supplies view models through the fragment's component, falling back to the default
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the component wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Idempotent: only the first call reaches the component; later calls return immediately.
     */
    public void injectMembers() {
        if (!injected) {
            injected = true;
            // ClassCastException unless the component implements PhotoLoader.
            PhotoLoader photoLoader = (PhotoLoader) d();
            ContentFragment contentFragment = (ContentFragment) this;
            photoLoader.loadPhotos();
        }
    }
}
