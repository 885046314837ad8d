/*
 * Reports a favorite change: success defaults to false and errors to an empty list.
 */
package com.selvitix.api.responses

data class FavoriteResponse(
    val success: Boolean = false,
    val errors: List<String> = emptyList()
)
