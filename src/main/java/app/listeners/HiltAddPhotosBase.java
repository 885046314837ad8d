/*
 * Makes the photo-adding fragment's Hilt component available at attach time. Each onAttach wraps
 * the host context if this has not been done yet. On the first attach only, d lazily creates one
 * FragmentComponentManager, and its component is cast to PhotosCallback so finishPhotos can be
 * called. getContext and onGetLayoutInflater expose that wrapper afterwards. Subclasses must be
 * AddPhotosFragment instances.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.fragments.ugc.AddPhotosFragment;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAddPhotosBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Holds the first wrapped host context for the life of the instance; it is never cleared on
     * detach.
     */
    public ContextWrapper componentContext;

    /**
     * Holds the Hilt flag as read when the wrapper was built; getContext consults it when the
     * framework context is null.
     */
    public boolean fragmentContextReady;

    /**
     * Volatile, so d's unlocked read observes a manager only after it is fully constructed.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before finishPhotos, so a repeated onAttach never reaches the component call again.
     */
    public boolean injected = false;

    public HiltAddPhotosBase() {
        super();
    }

    public HiltAddPhotosBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Needs a non-null super.getContext() on first use; each onAttach calls it only after
     * super.onAttach.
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
     * Double-checked creation: at most one manager per fragment, with no locking once it exists.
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
        // When the fragment is unattached and the flag is false, this returns null instead of a
        // wrapper.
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
        // Reattaching to another activity throws IllegalStateException, because the stored wrapper
        // still points at the old one.
        Preconditions.checkState((contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity),
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();

        if (!injected) {
            injected = true;
            // ClassCastException results if the component does not implement PhotosCallback.
            PhotosCallback photosCallbackInjector = (PhotosCallback) d();
            AddPhotosFragment addPhotosFragment = (AddPhotosFragment) this;
            photosCallbackInjector.finishPhotos();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            PhotosCallback photosCallbackInjector = (PhotosCallback) d();
            AddPhotosFragment addPhotosFragment = (AddPhotosFragment) this;
            photosCallbackInjector.finishPhotos();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-aware factory layered over the default one for this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater inflates through the component wrapper instead of the host context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
