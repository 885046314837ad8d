/*
 * Holds a zero default constant and static helpers that pass straight through to LocationManager
 * for the GNSS hardware model, the GNSS hardware year and whether location is enabled.
 */
package app.location;

import android.location.LocationManager;

import java.util.WeakHashMap;

public final class LocationCompat
{
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new WeakHashMap<>();
    }

    /**
     * Each of these LocationManager methods exists from API level 28, so callers must check the
     * platform version first.
     */
    public static final class GnssHelper
    {
        public static String getGnssHardwareModel(LocationManager locationManager) {
            return locationManager.getGnssHardwareModelName();
        }

        public static int getGnssHardwareYear(LocationManager locationManager) {
            return locationManager.getGnssYearOfHardware();
        }

        public static boolean isLocationServicesOn(LocationManager locationManager) {
            return locationManager.isLocationEnabled();
        }
    }
}
