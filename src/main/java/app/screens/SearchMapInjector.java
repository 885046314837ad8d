package app.screens;

import com.selvitix.fragments.search.SearchMapFragment;

/**
 * Injects a {@link SearchMapFragment}.
 */
public interface SearchMapInjector {
  /**
   * Called once from BaseSearchMapFragment's first onAttach; the component must implement this.
   */
  void inject(SearchMapFragment fragment);
}
