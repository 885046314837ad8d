/*
 * Static helpers callable from Java: two append text to a builder, one hands an expression to a
 * layer, one adds a double to a Gson object, and one turns a stage number into its name.
 */
package app.map.util

import com.google.gson.JsonObject
import com.mapbox.bindgen.RecordUtils
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.PropertyValue

object ConversionUtils {
    @JvmStatic
    fun appendDouble(value: Double, builder: StringBuilder, separator: String) {
        // The value is formatted by RecordUtils.fieldToString and the separator always follows, so
        // a run of calls leaves a trailing separator after the last value.
        builder.append(RecordUtils.fieldToString(value))
        builder.append(separator)
    }

    // setProperty is internal to the Mapbox style extension.
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun setLayerProperty(
        expression: Expression,
        expressionName: String,
        propertyName: String,
        value: Expression,
        layer: SymbolLayer
    ) {
        // The name and the expression are wrapped together in one PropertyValue before the layer
        // applies them.
        layer.setProperty(PropertyValue(propertyName, value))
    }

    @JvmStatic
    fun addDoubleProperty(value: Double?, obj: JsonObject, name: String) {
        // The !! makes a null value throw NullPointerException before anything is added to obj.
        obj.addProperty(name, value!!)
    }

    @JvmStatic
    fun cacheStageName(stage: Int): String {
        val stageName: String
        // Only 1 to 6 are named, e.g. 3 gives DATA_CACHE; any other code returns the text "null",
        // not a Kotlin null.
        when (stage) {
            1 -> {
                stageName = "INITIALIZE"
            }
            2 -> {
                stageName = "RESOURCE_CACHE"
            }
            3 -> {
                stageName = "DATA_CACHE"
            }
            4 -> {
                stageName = "SOURCE"
            }
            5 -> {
                stageName = "ENCODE"
            }
            6 -> {
                stageName = "FINISHED"
            }
            else -> {
                stageName = "null"
            }
        }
        return stageName
    }
}
