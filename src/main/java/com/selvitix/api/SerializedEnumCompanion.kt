/*
 * Turns enum constants into lowercase JSON strings and back for Gson. Deserialization uppercases
 * the incoming text and passes it to the supplied valueOf function. Any name that function rejects
 * falls back to defaultValue.
 */
package com.selvitix.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Locale

abstract class SerializedEnumCompanion<T : Enum<T>> (
    valueOf: (String) -> T,
    val defaultValue: T
) :
    JsonSerializer<Any>, JsonDeserializer<Any> {

    private val parser = valueOf

    override fun deserialize(
        jsonElement: JsonElement?,
        type: Type?,
        jsonDeserializationContext: JsonDeserializationContext?
    ): Any =
        try {
            // A null element parses defaultValue's own name. For example, "pending" becomes
            // "PENDING" before lookup.
            parser(jsonElement?.asString?.uppercase(Locale.US) ?: defaultValue.name)
        } catch (e: IllegalArgumentException) {
            defaultValue
        }

    override fun serialize(
        src: Any,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ) = JsonPrimitive((src as Enum<*>).name.lowercase(Locale.US))
}
