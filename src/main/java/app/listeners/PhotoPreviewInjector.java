/*
 * One-method contract HiltAddPhotoPreviewBase calls on its component at first attach.
 */
package app.listeners;

public interface PhotoPreviewInjector {
    void injectPreview();
}
