/*
 * Formats nullable dates in the default locale's medium style, returning null for null.
 */
package app.campground

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Lazy, so it is created once on first use.
 */
private val formatter by lazy { DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM) }

fun ZonedDateTime?.formatDate(): String? = this?.let(formatter::format)

fun LocalDate?.formatDate(): String? = this?.let(formatter::format)
