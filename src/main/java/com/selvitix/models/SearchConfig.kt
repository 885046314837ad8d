/*
 * Search settings whose maximum elevation defaults to 16000 when omitted.
 */
package com.selvitix.models

import com.google.gson.annotations.SerializedName

data class SearchConfig(
    @SerializedName("max_elevation")
    val maxElevation: Int = 16000
)
