/*
 * Ties a Hilt fragment component to the fragment's attach lifecycle. On attach it wraps the host
 * context once and lazily builds a single FragmentComponentManager. On the first attach only, it
 * casts the component to MetadataInjector and calls inject. The same wrapper is what getContext
 * returns and what the layout inflater is cloned with, so callers and inflated views reach the
 * component. Subclasses must be AddPhotoMetadataFragment instances.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.fragments.ugc.AddPhotoMetadataFragment;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAddPhotoMetadataBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Built from the first non-null host context and kept across detach, so a later attach is
     * checked against it.
     */
    public ContextWrapper componentContext;

    public boolean fragmentContextReady;

    /**
     * Volatile so that a thread skipping the lock in d still sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Never reset, so inject runs once even if both onAttach overloads fire or the fragment
     * attaches again.
     */
    public boolean injected = false;

    public HiltAddPhotoMetadataBase() {
        super();
    }

    public HiltAddPhotoMetadataBase(int contentLayoutId) {
        super(contentLayoutId);
    }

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
     * Double-checked locking: the outer test skips the lock after creation, and the inner test
     * stops two threads from both creating a manager.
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
        // Before the first attach both the framework context and the flag are unset, so this
        // yields null rather than wrapping a null context.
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
        // Throws IllegalStateException when the kept wrapper belongs to another activity, meaning
        // one instance was attached to two hosts.
        Preconditions.checkState((contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity),
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Runs after super.onAttach so super.getContext() is already set when the wrapper is first
        // built.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement MetadataInjector.
            MetadataInjector metadataInjectorInjector = (MetadataInjector) d();
            AddPhotoMetadataFragment addPhotoMetadataFragment = (AddPhotoMetadataFragment) this;
            metadataInjectorInjector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            MetadataInjector injectPhotoMetadataFragmentInjector = (MetadataInjector) d();
            AddPhotoMetadataFragment addPhotoMetadataFragment = (AddPhotoMetadataFragment) this;
            injectPhotoMetadataFragmentInjector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can be supplied from the fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Keeps the inflater's settings but swaps in a wrapper, so inflated views can reach this
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
