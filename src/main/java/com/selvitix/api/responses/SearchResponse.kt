/*
 * Carries search results: the total_results count as totalResults, plus the matching
 * CampgroundSummary items.
 */
package com.selvitix.api.responses

import com.selvitix.domain.CampgroundSummary
import com.google.gson.annotations.SerializedName

data class SearchResponse(
        @SerializedName("total_results") val totalResults: Int,
        val campgrounds: List<CampgroundSummary>
)
