/*
 * One-method contract HiltUserReviewsBase calls on its component at first attach.
 */
package app.listeners;

public interface UserReviewsCallback {
    void loadReviews();
}
