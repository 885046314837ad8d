/*
 * Wraps the single Note returned when a note is added.
 */
package com.selvitix.api.responses

import com.selvitix.models.Note

data class AddNoteResponse(
    val note: Note
)
