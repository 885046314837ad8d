/*
 * Holds a note's text, which Gson writes as a single content field.
 */
package com.selvitix.api.requests

data class NoteSubmission(private var content: String)
