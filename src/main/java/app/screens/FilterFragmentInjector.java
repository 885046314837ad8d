package app.screens;

/**
 * Injection hook that BaseFilterFragment casts its component to and calls.
 */
public interface FilterFragmentInjector {
    void injectFilterFragment();
}
