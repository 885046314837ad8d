/*
 * Single-method contract that BaseInjectableActivityFragment casts its component to.
 */
package app.campground.ui;

public interface AmenitiesInjector {
    void injectAmenities();
}
