/*
 * One-method contract HiltAddPhotosBase calls on its component at first attach.
 */
package app.listeners;

public interface PhotosCallback {
    void finishPhotos();
}
