package app.screens;

/**
 * Injects the layer fragment.
 */
public interface LayerFragmentInjector {
  /**
   * Called once from BaseLayerFragment's first onAttach; the component must implement this.
   */
  void injectLayerFragment();
}
