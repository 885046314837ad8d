package app.repository

internal suspend fun UserRepository.logOut() {
    // Does nothing when no user is loaded.
    user.value?.apply {
        localData.update(null)
        persistUser(this, false)
    }
}
