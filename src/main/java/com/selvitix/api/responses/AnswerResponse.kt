/*
 * Carries one Answer as the whole body of an answer reply.
 */
package com.selvitix.api.responses

import com.selvitix.models.Answer

data class AnswerResponse(
    val answer: Answer
)
