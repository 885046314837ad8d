/*
 * Java-callable style helpers build an expression from a block, parse a visibility string and
 * append a formatted long. As a d_2, the class passes its container on to
 * FirebaseInstallationsRegistrar.a and returns that result.
 */
package app.map.util

import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.mapbox.bindgen.RecordUtils
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import pb.d_2
import pb.v_2
import zd.ExpressionBlock
import java.util.Locale

class StyleUtils : d_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun buildExpression(block: ExpressionBlock, blockName: String, expressionName: String): Expression {
            val expressionBuilder = Expression.ExpressionBuilder(expressionName)
            // The block adds arguments to the builder, so it has to run before build.
            block.invoke(expressionBuilder)
            return expressionBuilder.build()
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun parseVisibility(
            locale: Locale,
            localeName: String,
            visibility: String,
            upperCaseLocale: Locale,
            resultName: String,
            oldChar: Char,
            newChar: Char
        ): Visibility {
            // The text is upper-cased with upperCaseLocale and oldChar is replaced by newChar
            // before matching, e.g. "visible" becomes VISIBLE; text that matches no Visibility
            // constant makes valueOf throw IllegalArgumentException.
            return Visibility.valueOf(visibility.uppercase(upperCaseLocale).replace(oldChar, newChar))
        }

        @JvmStatic
        fun appendLong(value: Long, builder: StringBuilder, separator: String) {
            // The pattern matches appendDouble: the formatted value first, then the separator.
            builder.append(RecordUtils.fieldToString(value))
            builder.append(separator)
        }
    }

    override fun b(container: v_2): Any? {
        return FirebaseInstallationsRegistrar.a(container)
    }
}
