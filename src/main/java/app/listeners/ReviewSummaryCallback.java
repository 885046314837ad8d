/*
 * One-method contract HiltAddReviewSummaryBase calls on its component at first attach.
 */
package app.listeners;

public interface ReviewSummaryCallback {
    void showSummary();
}
