/*
 * Single-method contract that AmenitiesBaseFragment casts its component to.
 */
package app.campground.ui;

public interface ExtraInjector {
    void injectExtra();
}
