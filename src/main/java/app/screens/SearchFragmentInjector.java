package app.screens;

import com.selvitix.fragments.search.SearchFragment;

/**
 * Injects a {@link SearchFragment}.
 */
public interface SearchFragmentInjector  {
  /**
   * Called once from BaseSearchFragment's first onAttach; the component must implement this.
   */
  void inject(SearchFragment fragment);
}
