/*
 * Connects a Hilt fragment component to attach time for the photo-preview fragment. The first
 * onAttach wraps the host context and stores it for reuse. d builds one FragmentComponentManager
 * on demand. On the first attach only, the component is cast to PhotoPreviewInjector and
 * injectPreview is called. getContext and the cloned layout inflater both hand out the stored
 * wrapper. Subclasses must be AddPhotoPreviewFragment instances.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.fragments.ugc.AddPhotoPreviewFragment;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAddPhotoPreviewBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Kept after detach, which lets the Activity overload of onAttach detect reattachment to a
     * different host.
     */
    public ContextWrapper componentContext;

    /**
     * Copied from the Hilt flag when the wrapper is built; while false, getContext reports null
     * once the framework context is null.
     */
    public boolean fragmentContextReady;

    /**
     * Volatile publication pairs with componentLock in d so the manager is created at most once.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before the component call, so a second onAttach in the same or a later attach skips
     * injection.
     */
    public boolean injected = false;

    public HiltAddPhotoPreviewBase() {
        super();
    }

    public HiltAddPhotoPreviewBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Only the first call creates a wrapper; later calls keep it, even if the framework context
     * has changed.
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
     * The unlocked null check keeps the common path lock-free; the locked recheck handles two
     * threads racing on first use.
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
        // An unattached fragment with the flag unset gets null here, matching the plain Fragment
        // contract.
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
        // Fails with IllegalStateException if the stored wrapper resolves to an activity other
        // than the one now attaching.
        Preconditions.checkState((contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity),
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The component must implement PhotoPreviewInjector, or this cast throws
            // ClassCastException.
            PhotoPreviewInjector injectPreviewInjector = (PhotoPreviewInjector) d();
            AddPhotoPreviewFragment addPhotoPreviewFragment = (AddPhotoPreviewFragment) this;
            injectPreviewInjector.injectPreview();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            PhotoPreviewInjector injectPreviewInjector = (PhotoPreviewInjector) d();
            AddPhotoPreviewFragment addPhotoPreviewFragment = (AddPhotoPreviewFragment) this;
            injectPreviewInjector.injectPreview();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets view models be built through the fragment's component, falling back to the default
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses the component-aware wrapper, so views inflated here resolve the same
        // component as getContext.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
