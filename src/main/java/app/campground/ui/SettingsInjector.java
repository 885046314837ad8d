package app.campground.ui;

/**
 * Injection hook that the fragment base casts its component to and calls.
 */
public interface SettingsInjector {
    void injectSettings();
}
