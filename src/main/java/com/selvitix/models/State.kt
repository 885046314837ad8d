/*
 * Describes a state with an optional id, title and map coordinates, plus a short code and zoom
 * level that default to empty and zero.
 */
package com.selvitix.models

import com.google.gson.annotations.SerializedName

data class State (
        val id: Int? = null,

        val title: String? = null,

        val short: String = "",

        val latitude : Double? = null,

        val longitude : Double? = null,

        @SerializedName("zoom_level")
        val zoomLevel : Int = 0
)
