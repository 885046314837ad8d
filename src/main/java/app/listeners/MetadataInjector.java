/*
 * One-method contract HiltAddPhotoMetadataBase calls on its component at first attach.
 */
package app.listeners;

public interface MetadataInjector {
    void inject();
}
