/*
 * Implements three interfaces in one class: reading a JSON object into a builder, casting an input
 * to b_2 and returning its h0() result, and reporting an app's target SDK version as text. The
 * companion holds static helpers that are independent of one another and share no state. These
 * are: checking that a code lies in 1 to 4, building an i from reflection-style arguments, joining
 * two strings, and logging a style layer property.
 */
package com.mapbox.maps.extension.style.layers

import android.content.Context
import android.util.Base64
import android.util.JsonReader
import android.util.Log
import com.mapbox.maps.StyleManagerInterface
import ge.i
import i4.b_2
import java.io.IOException
import kotlin.jvm.internal.a0_2
import kotlin.jvm.internal.o
import qc.f_2
import wb.n_2

class a_2 : n.a_2, f_2.a_2, xb.a_2.a_3 {

    /**
     * Reads a JSON object with name, size, uuid and baseAddress fields into a builder and builds it.
     */
    @Throws(IOException::class)
    override fun a(reader: JsonReader): Any? {
        xb.a_2.a
        val builder = n_2.a_2()
        reader.beginObject()
        // Fields may come in any order; unknown names are passed to skipValue so that the reader
        // stays positioned for the next name and for endObject.
        while (reader.hasNext()) {
            val name = reader.nextName()
            when (name) {
                "name" -> {
                    val value = reader.nextString() ?: throw NullPointerException("Null name")
                    builder.c = value
                }
                "size" -> builder.b = reader.nextLong()
                "uuid" -> {
                    // Flag 2 is Base64.NO_WRAP, and the decoded bytes are turned into text with
                    // the charset held in wb.a0_2.a.
                    val bytes = Base64.decode(reader.nextString(), 2)
                    builder.d = String(bytes, wb.a0_2.a)
                }
                "baseAddress" -> builder.a = reader.nextLong()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.a()
    }

    override fun apply(input: Any?): Any? {
        return (input as b_2).h0()
    }

    override fun b(context: Context): String {
        val applicationInfo = context.applicationInfo
        // For example, an app targeting 33 gives "33", while a missing applicationInfo gives an
        // empty string.
        return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
    }

    companion object {
        /**
         * Returns 1 to 4 unchanged and throws for any other value.
         */
        @JvmStatic
        fun c(value: Int): Int {
            if (value == 1) {
                return 1
            }
            if (value == 2) {
                return 2
            }
            if (value == 3) {
                return 3
            }
            // Any other value, such as 0 or 5, is rejected with a NullPointerException.
            if (value != 4) {
                throw NullPointerException()
            }
            return 4
        }

        @JvmStatic
        fun d(owner: Class<*>?, name: String?, signature: String?, flags: Int): i {
            return a0_2.b(o(owner, name, signature, flags))
        }

        @JvmStatic
        fun e(first: String?, second: String?): String {
            // A null operand becomes the text "null", so e(null, "x") returns "nullx".
            return first + second
        }

        @JvmStatic
        fun f(styleManager: StyleManagerInterface, layerId: String, property: String, builder: StringBuilder, tag: String?) {
            // The property value is appended to whatever the caller's builder already holds, and
            // the builder's whole content is then logged at error level, so the builder stays
            // changed after the call.
            builder.append(styleManager.getStyleLayerProperty(layerId, property))
            Log.e(tag, builder.toString())
        }
    }
}
