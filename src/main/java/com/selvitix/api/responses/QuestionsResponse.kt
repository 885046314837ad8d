/*
 * Lists questions with Metadata, and both default, with meta holding a totalCount of zero.
 */
package com.selvitix.api.responses

import com.selvitix.models.Question

data class QuestionsResponse(
    val questions: List<Question> = emptyList(),
    val meta: Metadata = Metadata(0)
)
