/*
 * Answers through apply whether a Cursor holds any rows. The companion adds Java-callable helpers
 * for building expressions and for writing a circle layer's error line.
 */
package app.map.util

import android.database.Cursor
import c8.w_2
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.CircleLayer

class CursorHasRows : w_2.a_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun newExpressionBuilder(
            expressions: Array<Expression>,
            argumentName: String,
            operatorName: String
        ): Expression.ExpressionBuilder {
            return Expression.ExpressionBuilder(operatorName)
        }

        @JvmStatic
        fun appendCircleLayerError(
            layer: CircleLayer,
            builder: StringBuilder,
            separator: String,
            e: RuntimeException,
            suffix: String
        ): String {
            // Writes the layer id, separator, message and suffix in that order; a null message is
            // written as the text null, and the layer id is returned.
            builder.append(layer.layerId)
            builder.append(separator)
            builder.append(e.message)
            builder.append(suffix)
            return layer.layerId
        }
    }

    override fun apply(input: Any?): Any? {
        // An input that is not a Cursor fails the cast and throws; a count of 0 gives false.
        return (input as Cursor).count > 0
    }
}
