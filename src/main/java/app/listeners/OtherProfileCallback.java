/*
 * One-method contract HiltOtherProfileBase calls on its component at first attach.
 */
package app.listeners;

public interface OtherProfileCallback {
    void loadProfile();
}
