/*
 * Unrelated static helpers: a lenient JSON-to-double read, a raster layer error line, a fixed
 * one-element service iterator, a boolean read and two lookups from an int code to a name. Each
 * lookup returns the text "null" for codes it does not know.
 */
package app.map.util

import com.google.gson.JsonElement
import com.mapbox.maps.extension.style.layers.generated.RasterLayer
import java.util.Arrays
import java.util.ServiceConfigurationError
import lf.b_2
import rg.b0_2

object MiscHelpers {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun JsonElement.asDoubleSafe(valueName: String): Double? {
        // A JSON null returns null before asString is read.
        if (isJsonNull) return null
        val value: String = asString
        // A parse failure is swallowed: "2.5" gives 2.5, but "abc" gives null.
        return try { value.toDouble() } catch (e: NumberFormatException) { null }
    }

    @JvmStatic
    fun appendRasterLayerInfo(
        layer: RasterLayer,
        builder: StringBuilder,
        separator: String,
        e: RuntimeException,
        suffix: String
    ): String {
        // The fields follow the other layer helpers' order: id, separator, message (a null one
        // becomes the text null), suffix, and the id is returned.
        builder.append(layer.layerId)
        builder.append(separator)
        builder.append(e.message)
        builder.append(suffix)
        return layer.layerId
    }

    // Provides the single known service implementation without a ServiceLoader lookup.
    @JvmStatic
    fun serviceIterator(): Iterator<b0_2> {
        try {
            // A new sg.b_2 is created on every call; any Throwable from creating it is rethrown as
            // ServiceConfigurationError with the original as its cause, the same error type
            // ServiceLoader reports.
            return Arrays.asList<b0_2>(sg.b_2()).iterator()
        } catch (error: Throwable) {
            throw ServiceConfigurationError(error.message, error)
        }
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b_2.a_2.getBooleanOrThrow(index: Int, valueName: String): Boolean {
        val value: Boolean = c(index)
        return value
    }

    @JvmStatic
    fun migrationStateName(migrationState: Int): String {
        val migrationStateName: String
        // Cases are listed out of order but match by value: 1 gives ATTEMPT_MIGRATION, 5 gives
        // REGISTER_ERROR, and 0 or 6 give "null".
        when (migrationState) {
            2 -> {
                migrationStateName = "NOT_GENERATED"
            }
            3 -> {
                migrationStateName = "UNREGISTERED"
            }
            4 -> {
                migrationStateName = "REGISTERED"
            }
            1 -> {
                migrationStateName = "ATTEMPT_MIGRATION"
            }
            5 -> {
                migrationStateName = "REGISTER_ERROR"
            }
            else -> {
                migrationStateName = "null"
            }
        }
        return migrationStateName
    }

    @JvmStatic
    fun initStepName(initStepName: Int): String {
        val initStepNameString: String
        // Only 1 to 3 are named; e.g. 2 gives SWITCH_TO_SOURCE_SERVICE and 4 gives "null".
        when (initStepName) {
            0x1 -> {
                initStepNameString = "INITIALIZE"
            }
            0x2 -> {
                initStepNameString = "SWITCH_TO_SOURCE_SERVICE"
            }
            0x3 -> {
                initStepNameString = "DECODE_DATA"
            }
            else -> {
                initStepNameString = "null"
            }
        }
        return initStepNameString
    }
}
