/*
 * Adds attach-time context wrapping and one-time injection to BaseListFragment subclasses.
 * generatedComponent is inherited from BaseListFragment, and injectIfNeeded casts it to
 * AmenitiesInjector and calls injectAmenities. Attach runs initContext and then injectIfNeeded;
 * getContext and onGetLayoutInflater hand out contexts wrapped around this fragment.
 */
package app.campground.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class BaseInjectableActivityFragment extends BaseListFragment {
  public ContextWrapper baseContext;

  public boolean isHiltContext;

  public BaseInjectableActivityFragment() {
    super();
    this.injected = false;
  }

  public boolean injected;

  private void initContext() {
    if (baseContext == null) {
      // super.getContext() is the superclass's context; it is wrapped once and cached in
      // baseContext.
      Context context = super.getContext();
      baseContext = FragmentComponentManager.createContextWrapper(context, this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initContext();
    return baseContext;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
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
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void injectIfNeeded() {
    if (!injected) {
      // Setting the flag before the call keeps a second or re-entrant attach from injecting again.
      injected = true;
      ((AmenitiesInjector) this.generatedComponent()).injectAmenities();
    }
  }
}
