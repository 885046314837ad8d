/*
 * Carries list metadata, where the total_count key maps to totalCount, which defaults to zero.
 */
package com.selvitix.api.responses

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("total_count") val totalCount: Int = 0
)
