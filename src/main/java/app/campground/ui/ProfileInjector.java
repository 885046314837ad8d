/*
 * Declares one no-argument callback, injectProfile.
 */
package app.campground.ui;

public interface ProfileInjector {
    void injectProfile();
}
