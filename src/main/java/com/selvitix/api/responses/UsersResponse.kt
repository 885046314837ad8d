/*
 * Holds a list of User objects that must be passed, since it has no default.
 */
package com.selvitix.api.responses

import com.selvitix.models.User

data class UsersResponse(
    val users: List<User>
)
