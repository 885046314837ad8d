/*
 * Gives the layer screen its Hilt setup: a fragment component created on first use, one injection
 * through LayerFragmentInjector on the first attach, and a context, inflater and view-model
 * factory routed through Hilt. The context wrapper built in onAttach is the one getContext
 * returns, and the layout is fixed to fragment_layer.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.android.R;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/*
 * Hilt base of the layer fragment: creates its component lazily and injects it on the first
 * attach.
 */
public abstract class BaseLayerFragment extends Fragment
    implements GeneratedComponentManager<Object> {
  // Created lazily, so getContext() returns null before the fragment is attached.
  public ContextWrapper contextWrapper;
  /**
   * When true, {@link #getContext()} returns the wrapper even while the fragment itself has no
   * context.
   */
  public boolean contextAvailable;

  /**
   * Volatile so the unlocked null check in generatedComponent never sees a manager that is only
   * partly built.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Set once the fragment has been injected.
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Re-checked under the lock so that, of two threads racing past the first check, only one
        // creates the manager.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // The flag is set before the cast and call, so a later attach of the same instance, through
    // either overload, skips injection.
    if (!injected) {
      injected = true;
      ((LayerFragmentInjector) generatedComponent())
          .injectLayerFragment();
    }
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((LayerFragmentInjector) generatedComponent())
          .injectLayerFragment();
    }
  }

  @Override
  public final Context getContext() {
    // Getting past this test means the fragment has a context or contextAvailable is true, and
    // that flag is only set alongside the wrapper, so ensureContextWrapper never builds from a
    // null context here.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call clones the inflater into a new wrapper bound to this fragment, so inflated views
    // get that wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @NonNull
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The standard factory is passed in as the delegate for Hilt's fragment view-model factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public BaseLayerFragment() {
    super(R.layout.fragment_layer);
  }
}
