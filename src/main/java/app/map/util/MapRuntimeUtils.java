/*
 * Static lookups turn integer codes into Java system property keys and dimension or side names,
 * and other helpers describe a fill layer's error into a builder and read a binder interface from
 * a parcel. The class also implements two callback interfaces. Its only instance method passes
 * each events service error straight to MapTelemetryImpl.a. No fields are kept, so nothing is
 * shared between calls.
 */
package app.map.util;

import android.os.Parcel;

import binder.RemoteHandle;

import com.google.android.gms.internal.ads.hd_2;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.common.EventsServiceError;
import com.mapbox.common.EventsServiceResponseCallback;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.module.telemetry.MapTelemetryImpl;

public final class MapRuntimeUtils implements TextInputLayout.f_2, EventsServiceResponseCallback {
    /**
     * Codes 1 to 28 map to standard property names; for example, 20 gives "os.name". Any other
     * code throws NullPointerException through throw null, unlike dimensionName, which returns the
     * text "null".
     */
    public static String systemPropertyKey(int kind) {
        switch (kind) {
            case 1:
                return "java.version";
            case 2:
                return "java.vendor";
            case 3:
                return "java.vendor.url";
            case 4:
                return "java.home";
            case 5:
                return "java.vm.specification.version";
            case 6:
                return "java.vm.specification.vendor";
            case 7:
                return "java.vm.specification.name";
            case 8:
                return "java.vm.version";
            case 9:
                return "java.vm.vendor";
            case 10:
                return "java.vm.name";
            case 11:
                return "java.specification.version";
            case 12:
                return "java.specification.vendor";
            case 13:
                return "java.specification.name";
            case 14:
                return "java.class.version";
            case 15:
                return "java.class.path";
            case 16:
                return "java.library.path";
            case 17:
                return "java.io.tmpdir";
            case 18:
                return "java.compiler";
            case 19:
                return "java.ext.dirs";
            case 20:
                return "os.name";
            case 21:
                return "os.arch";
            case 22:
                return "os.version";
            case 23:
                return "file.separator";
            case 24:
                return "path.separator";
            case 25:
                return "line.separator";
            case 26:
                return "user.name";
            case 27:
                return "user.home";
            case 28:
                return "user.dir";
            default:
                throw null;
        }
    }

    public static String describeFillLayer(
            FillLayer layer,
            StringBuilder builder,
            String separator,
            RuntimeException exception,
            String suffix) {
        // Works like the other layer descriptions: the id, separator, message and suffix go into
        // the builder, and only the id is returned.
        builder.append(layer.getLayerId());
        builder.append(separator);
        builder.append((Object) exception.getMessage());
        builder.append(suffix);
        return layer.getLayerId();
    }

    public static RemoteHandle readBinderInterface(Parcel parcel, Parcel reply) {
        // Only parcel is read: its strong binder is wrapped by RemoteHandle.Stub.asInterface.
        // After that, reply goes to hd_2.b and the wrapped handle is returned.
        RemoteHandle val = RemoteHandle.Stub.asInterface(parcel.readStrongBinder());
        hd_2.b(reply);
        return val;
    }

    /**
     * Codes 1 to 8 name dimensions and sides; for example, 4 gives "LEFT". Codes out of range
     * return the text "null".
     */
    public static String dimensionName(int dimension) {
        switch (dimension) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                return "null";
        }
    }

    /**
     * Does no handling of its own; the error is forwarded unchanged to the telemetry class.
     */
    @Override
    public void run(EventsServiceError error) {
        MapTelemetryImpl.a(error);
    }
}
