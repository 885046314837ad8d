/*
 * Holds a review list that must be passed, since it has no default value.
 */
package com.selvitix.api.responses

import com.selvitix.models.Review

data class ReviewsResponse(
        val reviews: List<Review>
)
