/*
 * Nests a question's campground_id and content under a "question" key in the JSON body.
 */
package com.selvitix.api.requests

import com.google.gson.annotations.SerializedName

data class AskQuestionRequest(private val question: QuestionSubmission) {
    data class QuestionSubmission(
        @SerializedName("campground_id") private var campgroundId: Long,
        private var content: String
    )
}
