/*
 * Single-method contract that ReviewDetailBaseFragment casts its component to.
 */
package app.campground.ui;

public interface ReviewInjector {
    void injectReview();
}
