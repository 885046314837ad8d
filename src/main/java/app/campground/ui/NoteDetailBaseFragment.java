/*
 * Base fragment for note-detail screens that ties Hilt's per-fragment component to the lifecycle,
 * with an optional layout id. Both onAttach overloads wrap the host context once and then cast the
 * component to NoteInjector and call injectNote. The cached wrapper serves getContext, a fresh
 * wrapper serves each inflater, and Hilt's fragment factory wraps the default ViewModel factory.
 */
package app.campground.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class NoteDetailBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ContextWrapper baseContext;

  public boolean isHiltContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Without a layout id the Fragment default onCreateView makes no view; a subclass must supply
   * one.
   */
  public NoteDetailBaseFragment() {this.injected = false;}

  /**
   * Lets subclasses fix a layout that the Fragment default onCreateView inflates.
   */
  public NoteDetailBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
    this.injected = false;
  }

  @Override
  public final Object generatedComponent() {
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
    // Example: first attach, baseContext is null and the check passes; a later attach to another
    // activity finds a different activity and fails.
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
    // Only a detached fragment with isHiltContext false returns null here.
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

  private void initContext() {
    if (baseContext == null) {
      Context context = super.getContext();
      // The wrapper binds the host context to this fragment and is kept for the fragment's
      // lifetime.
      baseContext = FragmentComponentManager.createContextWrapper(context, this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public boolean injected;
  protected void injectIfNeeded() {
    if (!injected) {
      // Marking injected first means a second attach or a nested call does not inject again.
      injected = true;
      ((NoteInjector) this.generatedComponent()).injectNote();
    }
  }
}
