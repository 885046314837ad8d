/*
 * Contract for a provider factory that lists supported feature names and supplies a
 * webkit-to-compat converter.
 */
package app.webview;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebViewProviderFactory {
    public String[] getSupportedFeatures();

    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
