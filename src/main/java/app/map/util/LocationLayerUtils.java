/*
 * Static helpers that write a location indicator layer's id and an exception message into a
 * caller's builder, and that name interpolation type codes.
 */
package app.map.util;

import com.mapbox.maps.extension.style.layers.generated.LocationIndicatorLayer;

public final class LocationLayerUtils {
    public static String describeLocationIndicatorLayer(
            LocationIndicatorLayer layer,
            StringBuilder builder,
            String separator,
            RuntimeException exception,
            String suffix) {
        builder.append(layer.getLayerId());
        builder.append(separator);
        builder.append((Object) exception.getMessage());
        builder.append(suffix);
        return layer.getLayerId();
    }

    /**
     * Only 1 and 2 have names. Every other value returns the text "null" instead of throwing.
     */
    public static String interpolationTypeName(int type) {
        switch (type) {
            case 1:
                return "EXPONENTIAL";
            case 2:
                return "LINEAR";
            default:
                return "null";
        }
    }
}
