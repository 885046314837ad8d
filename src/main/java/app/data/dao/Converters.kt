/*
 * Helpers shared by the DAO code: they turn a ZonedDateTime into ISO offset text and back, and
 * turn JSON text into a list of longs through one Gson instance.
 */
package app.data.dao

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object Converters {
    val isoFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    val gson: Gson by lazy {
        GsonBuilder()
            .create()
    }

    @JvmStatic
    fun formatTime(time: ZonedDateTime?): String? {
        return if (time != null) {
            isoFormatter.format(time)
        } else {
            null
        }
    }

    @JvmStatic
    fun parseTime(s: String?): ZonedDateTime? {
        // Null or blank text gives null rather than a parse error, but non-empty text that is not
        // ISO offset format still throws DateTimeParseException.
        return if (s != null && !s.isBlank()) {
            ZonedDateTime.parse(s, isoFormatter)
        } else {
            null
        }
    }

    @JvmStatic
    fun parseLongList(value: String): ArrayList<Long?> {
        // The anonymous TypeToken keeps the generic element type, so Gson builds an ArrayList of
        // Long.
        val type = object : TypeToken<ArrayList<Long?>?>() {
        }.type
        return gson.fromJson(value, type)
    }
}
