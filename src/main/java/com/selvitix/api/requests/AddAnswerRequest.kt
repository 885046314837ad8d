/*
 * Nests an answer's question_id and content under an "answer" key in the JSON body.
 */
package com.selvitix.api.requests

import com.google.gson.annotations.SerializedName

data class AddAnswerRequest(private val answer: AnswerSubmission) {
    data class AnswerSubmission(
        @SerializedName("question_id") private var questionId: Long,
        private var content: String
    )
}
