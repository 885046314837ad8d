/*
 * Maps category codes 1 to 4 to marker drawables and colour resources, rescales floats linearly,
 * writes a fill extrusion layer's error text into a builder, and writes two ints to a parcel.
 */
package app.map.util;

import android.os.Parcel;

import com.selvitix.android.R;
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer;

public final class MapCategoryUtils {
    /**
     * Codes outside 1 to 4 throw NullPointerException through throw null, so callers must pass a
     * known category.
     */
    public static int markerIconForCategory(int category) {
        switch (category) {
            case 1:
                return R.drawable.ic_marker_public_park;
            case 2:
                return R.drawable.ic_marker_rv;
            case 3:
                return R.drawable.ic_marker_parking;
            case 4:
                return R.drawable.ic_marker_dump;
            default:
                throw null;
        }
    }

    /**
     * Accepts the same codes as markerIconForCategory. Adding a category means adding it to both
     * switches, or one lookup throws for it.
     */
    public static int colorForCategory(int category) {
        switch (category) {
            case 1:
                return R.color.category_public;
            case 2:
                return R.color.category_rv;
            case 3:
                return R.color.category_parking;
            case 4:
                return R.color.category_dump;
            default:
                throw null;
        }
    }

    /**
     * Shifts by oldMin, scales, then adds newMin: value 5, oldMin 2, scale 10, newMin 1 gives 3 *
     * 10 + 1 = 31.
     */
    public static float linearScale(float value, float oldMin, float scale, float newMin) {
        return ((value - oldMin) * scale) + newMin;
    }

    public static String describeFillExtrusionLayer(
            FillExtrusionLayer layer,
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

    public static void writeIntAndInteger(Parcel parcel, int anInt, Integer anInteger) {
        parcel.writeInt(anInt);
        // Unboxing for writeInt makes a null anInteger throw NullPointerException after anInt has
        // already been written.
        parcel.writeInt(anInteger);
    }
}
