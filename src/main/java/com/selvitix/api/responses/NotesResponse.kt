/*
 * Holds a list of notes, which defaults to an empty list.
 */
package com.selvitix.api.responses

import com.selvitix.models.Note

data class NotesResponse(
    val notes: List<Note> = emptyList()
)
