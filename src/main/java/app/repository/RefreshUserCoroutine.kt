/*
 * Asks the API for the given user through a one-element id list.
 */
package app.repository

import com.selvitix.models.User

internal suspend fun UserRepository.fetchUsersForUser(user: User) =
    api.getUsersByIds(listOf(user.id))
