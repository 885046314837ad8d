/*
 * Logs out the latest cached user by clearing its environment and persisting it.
 */
package app.repository

internal suspend fun UserRepository.logOut() {
    // Nothing happens when the replay cache holds no user.
    userFlow.replayCache.firstOrNull()?.apply {
        localData.environmentLoggedInto = null
        persistUser(this, false)
    }
}
