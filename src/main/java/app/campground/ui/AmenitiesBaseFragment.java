/*
 * Base fragment that hooks Hilt's per-fragment component into the fragment lifecycle and injects
 * members once, with fragment_amenities as its layout. On attach, initContext wraps the host
 * context once and injectIfNeeded casts the lazily built component to ExtraInjector and calls
 * injectExtra. After that, getContext and onGetLayoutInflater hand out contexts wrapped around
 * this fragment. The baseContext, isHiltContext and injected fields carry this state between
 * lifecycle calls.
 */
package app.campground.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.android.R;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class AmenitiesBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ContextWrapper baseContext;

  public boolean isHiltContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public AmenitiesBaseFragment() {
    // Passing the layout id makes the Fragment default onCreateView inflate fragment_amenities.
    super(R.layout.fragment_amenities);
    this.injected = false;
  }



  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field plus componentLock let only one
    // FragmentComponentManager be created, even if two threads race here.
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
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
    // A later attach must resolve to the activity the cached baseContext already wraps; a fragment
    // reattached to a different activity fails this check.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public final Context getContext() {
    // Returns null before attach; after detach it still returns the cached wrapper only if
    // isHiltContext was set true.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initContext();
    return baseContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initContext() {
    if (baseContext == null) {
      Context context = super.getContext();
      baseContext = FragmentComponentManager.createContextWrapper(context, this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public boolean injected;
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ExtraInjector) this.generatedComponent()).injectExtra();
    }
  }
}
