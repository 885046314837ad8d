/*
 * Wraps the single Review returned when a review is added.
 */
package com.selvitix.api.responses

import com.selvitix.models.Review

data class AddReviewResponse(
        val review: Review
)
