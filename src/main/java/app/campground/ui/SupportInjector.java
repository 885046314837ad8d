/*
 * Declares one no-argument callback, injectSupport.
 */
package app.campground.ui;

public interface SupportInjector {
    void injectSupport();
}
