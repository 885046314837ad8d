/*
 * Wraps a single User as the body of a user reply.
 */
package com.selvitix.api.responses

import com.selvitix.models.User

data class UserResponse(
    val user: User
)
