/*
 * Wraps a single Question as the body of a question reply.
 */
package com.selvitix.api.responses

import com.selvitix.models.Question

data class QuestionResponse(
    val question: Question
)
