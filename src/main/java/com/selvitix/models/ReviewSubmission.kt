/*
 * Holds a campground review in the shape Gson serializes, with JSON keys set by SerializedName.
 * The mutable fields let the review be built with just a campground and a star rating and then
 * filled in field by field.
 */
package com.selvitix.models

import com.google.gson.annotations.SerializedName
import com.selvitix.api.adapters.SerializableAsNull

/**
 * Title has no SerializedName, so Gson writes it under its field name.
 */
data class ReviewSubmission(
    @SerializedName("campground_id")
    val campgroundId: Long,

    var title: String? = null,

    @SerializedName("review")
    var body: String = "",

    @SerializedName("star_rating")
    var starRating: Int,

    @SerializedName("nightly_rate")
    var nightlyRate: Int? = null,

    @SerializedName("days_stayed")
    var daysStayed: Int? = null,

    @SerializedName("stay_again")
    @field:SerializableAsNull
    var stayAgain: Boolean? = null,

    // Cell coverage ratings
    @SerializedName("verizon4g")
    var verizon4g: Int? = null,
    @SerializedName("verizon5g")
    var verizon5g: Int? = null,
    @SerializedName("att4g")
    var att4g: Int? = null,
    @SerializedName("att5g")
    var att5g: Int? = null,
    @SerializedName("tmobile4g")
    var tmobile4g: Int? = null,
    @SerializedName("tmobile5g")
    var tmobile5g: Int? = null,

    // Category ratings
    @SerializedName("access_rating")
    var accessRating: Int? = null,

    @SerializedName("location_rating")
    var locationRating: Int? = null,

    @SerializedName("scenery_rating")
    var sceneryRating: Int? = null,

    @SerializedName("cleanliness_rating")
    var cleanlinessRating: Int? = null,

    @SerializedName("site_quality_rating")
    var siteQualityRating: Int? = null,

    @SerializedName("noise_rating")
    var noiseRating: Int? = null,

    @SerializedName("site_number")
    var siteNumber: String? = null
) {
    /**
     * Starts a review with no title and an empty body, leaving every other field at its null
     * default.
     */
    constructor(campgroundId: Long, starRating: Int) : this(campgroundId, null, "", starRating)
}
