/*
 * Describes a city with optional id, title, coordinates and state id; zoomLevel, read from
 * "zoom_level", is the only non-nullable field.
 */
package com.selvitix.models

import com.google.gson.annotations.SerializedName

data class City(
    var id: Int?,
    var title: String?,
    var longitude: Double?,
    var latitude: Double?,
    @SerializedName("zoom_level") var zoomLevel: Int,
    @SerializedName("state_id") var stateId: Int?
)
