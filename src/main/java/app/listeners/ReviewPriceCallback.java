/*
 * One-method contract HiltAddReviewPriceBase calls on its component at first attach.
 */
package app.listeners;

public interface ReviewPriceCallback {
    void showPriceInput();
}
