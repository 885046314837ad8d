/*
 * Creates the Hilt fragment component once, on first request, and returns it from every later
 * call. It also sends default view-model creation through Hilt's fragment factory, which wraps the
 * factory that Fragment would otherwise return. Subclasses pass their layout id up to Fragment,
 * and injectIfNeeded does nothing at this level.
 */
package app.campground.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt fragment base for the list fragments: the component and the view model factory. Subclasses
 * wrap the context and inject on attach.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  public BaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // The volatile field plus the second null check under componentLock make sure that concurrent
    // first calls create only one manager.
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void injectIfNeeded() {
  }
}
