package com.selvitix.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class Country(
    private val id: Int,
    val title: String,
    private val longitude: Double,
    private val latitude: Double,
    @SerializedName("zoom_level")
    private val zoomLevel: String?
) {
    // Maps the country id to its ISO 3166 code; unknown ids fall back to the US.
    val countryCode: String
        get() = when (id) {
            // Locale has no constant for Mexico, so its code is kept as a literal. Every id other
            // than 3 and 4 resolves to "US".
            3 -> ISO_3166_MEXICO
            4 -> Locale.CANADA.country
            else -> Locale.US.country
        }

    companion object {
        const val ISO_3166_MEXICO = "MX"
    }
}
