/*
 * Pairs a list of favorite CampgroundSummary items with Metadata holding their total count.
 */
package com.selvitix.api.responses

import com.selvitix.domain.CampgroundSummary

data class FavoritesResponse(
        val favorites: List<CampgroundSummary>,
        val meta: Metadata
)
