/*
 * Stateless static helpers: an int array taken from IntEnums, integer scale-and-offset arithmetic,
 * a line layer's error text built into a caller's builder, and names for small flexibility codes.
 */
package app.map.util;

import com.mapbox.maps.extension.style.layers.generated.LineLayer;

import enums.IntEnums;

public final class LayoutUtils {
    public static int[] intValues() {
        return IntEnums.values(8);
    }

    /**
     * Multiplies before dividing, so truncation happens once at the end: value 7, scale 3, divisor
     * 2, offset 1 gives 21 / 2 = 10, plus 1 = 11. A large product overflows int, and divisor 0
     * throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        return ((value * scale) / divisor) + offset;
    }

    public static String describeLineLayer(
            LineLayer layer,
            StringBuilder builder,
            String separator,
            RuntimeException exception,
            String suffix) {
        // The Object overload appends a null message as the text "null". The method returns the
        // layer id, not the built text.
        builder.append(layer.getLayerId());
        builder.append(separator);
        builder.append((Object) exception.getMessage());
        builder.append(suffix);
        return layer.getLayerId();
    }

    public static String appendIntAndToString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendLongAndToString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Codes outside 1 to 3 return the literal text "null", not a null reference.
     */
    public static String flexibilityName(int kind) {
        switch (kind) {
            case 1:
                return "INFLEXIBLE";
            case 2:
                return "FLEXIBLE_UPPER_BOUND";
            case 3:
                return "FLEXIBLE_LOWER_BOUND";
            default:
                return "null";
        }
    }
}
