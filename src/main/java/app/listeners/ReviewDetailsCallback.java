/*
 * One-method contract HiltAddReviewDetailsBase calls on its component at first attach.
 */
package app.listeners;

public interface ReviewDetailsCallback {
    void showDetails();
}
