/*
 * Holds coordinate helpers: three compiled patterns for decimal, degree-minute and
 * degree-minute-second coordinate text, a distance scaler and a Location builder.
 */
package com.selvitix.utils2

import android.content.res.Resources
import android.location.Location
import com.selvitix.android.R
import java.util.regex.Pattern

object CoordinateUtils {
    /**
     * Latitude degrees match 0 to 89 and longitude degrees 0 to 179; hemisphere letters and degree
     * signs are optional here, unlike in the two patterns below.
     */
    val decimalPattern = Pattern.compile("[-+]?[1-8]?\\d\\.\\d+([°˚º\\* ])?\\s?[NSns]?[, ]\\s?[-+]?((1[0-7]\\d|[1-9]?\\d)\\.\\d+)([°˚º\\* ])?\\s?[EWew]?")
    val dmPattern = Pattern.compile("[1-8]?\\d[°˚º\\* ]\\s?[0-5`]?\\d(\\.\\d+)?(['′` ])?\\s?[NSns][, ]\\s?(1[0-7]\\d|[1-9]?\\d)[°˚º\\* ]\\s?[0-5`]?\\d(\\.\\d+)?(['′` ])?\\s?[EWew]")
    val dmsPattern = Pattern.compile("[1-8]?\\d[°˚º\\* ]\\s?[0-5]?\\d['′` ]\\s?([0-5]?\\d[\"″ ]\\s?)?[NSns][, ]\\s?(1[0-7]\\d|[1-9]?\\d)[°˚º\\* ]\\s?[0-5]?\\d['′` ]\\s?([0-5]?\\d[\"″ ]\\s?)?[EWew]")

    fun convertDistance(resources: Resources, distance: Float): Float {
        // Multiplies by 1e6 and divides by an integer resource; with a factor of 1000, a distance
        // of 2 becomes 2000.
        return distance * 1e6f / resources.getInteger(R.integer.short_distance_unit_factor)
    }

    fun createLocation(latitude: Double, longitude: Double, altitude: Double? = null): Location {
        val result = Location(null as String?)
        result.latitude = latitude
        result.longitude = longitude
        // Altitude is set only when given, so a null leaves the Location without one.
        altitude?.let { result.altitude = altitude }
        return result
    }
}
