/*
 * Describes a named feature and whether it is supported.
 */
package app.webview;

public interface FeatureSupport {
    public String getName();

    public boolean isSupported();
}
