/*
 * Wraps the full CampgroundDetails for one campground in a detail reply.
 */
package com.selvitix.api.responses

import com.selvitix.domain.CampgroundDetails

data class CampgroundDetailResponse(
        val campground: CampgroundDetails
)
