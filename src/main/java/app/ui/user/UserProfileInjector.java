package app.ui.user;

/**
 * Injection hook of a user fragment base.
 */
public interface UserProfileInjector {
    void injectUserProfile();
}
