/*
 * Reads and writes LocalDate values as month/day/four-digit-year strings for Gson, using one
 * formatter in both directions. serialize casts its input to LocalDate, so it accepts only that
 * type.
 */
package com.selvitix.api.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object LocalDateAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {

    private val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")

    override fun deserialize(
        jsonElement: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): Any? = jsonElement?.asString?.run {
        // A blank string yields null. Other text that does not match the pattern makes
        // LocalDate.parse throw, and nothing here catches it.
        if (isNullOrBlank()) null else LocalDate.parse(this, formatter)
    }

    override fun serialize(
        src: Any,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ) = JsonPrimitive(formatter.format(src as LocalDate))
}
