package app.screens;

/**
 * Injects the search list fragment.
 */
public interface SearchListFragmentInjector {
  /**
   * Called once from BaseSearchListFragment's first onAttach; the component must implement this.
   */
  void injectSearchListFragment();
}
