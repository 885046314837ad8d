/*
 * Holds a list of answers, which is empty when none are given.
 */
package com.selvitix.api.responses

import com.selvitix.models.Answer

data class AnswersResponse(
    val answers: List<Answer> = emptyList()
)
