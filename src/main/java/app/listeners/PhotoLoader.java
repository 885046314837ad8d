/*
 * One-method contract HiltGenericFragmentBase calls from injectMembers on first attach.
 */
package app.listeners;

public interface PhotoLoader {
    void loadPhotos();
}
