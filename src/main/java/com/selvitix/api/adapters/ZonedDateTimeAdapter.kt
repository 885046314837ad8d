/*
 * Reads and writes ZonedDateTime values as ISO-8601 strings with a UTC offset for Gson. A null
 * element or blank string deserializes to null, and other text must match the offset format or
 * parse throws. serialize casts its input to ZonedDateTime, so it accepts only that type.
 */
package com.selvitix.api.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object ZonedDateTimeAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    override fun deserialize(
        jsonElement: JsonElement?,
        type: Type?,
        jsonDeserializationContext: JsonDeserializationContext?
    ): Any? = jsonElement?.asString?.run {
        if (isNullOrBlank()) null else ZonedDateTime.parse(this, formatter)
    }

    override fun serialize(src: Any, typeOfSrc: Type?, context: JsonSerializationContext?) =
        JsonPrimitive(formatter.format(src as ZonedDateTime))
}
