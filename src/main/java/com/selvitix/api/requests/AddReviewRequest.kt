/*
 * Nests a ReviewSubmission under a "review" key in the JSON body.
 */
package com.selvitix.api.requests

import com.selvitix.models.ReviewSubmission

data class AddReviewRequest(private val review: ReviewSubmission)
