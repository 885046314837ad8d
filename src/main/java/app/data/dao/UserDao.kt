package app.data.dao

import com.selvitix.models.User
import kotlinx.coroutines.flow.Flow
import network.auth.ApiClient

/**
 * observeUser returns a Flow stream; the others suspend.
 */
interface UserDao {
    suspend fun getUserById(id: Long): User?

    fun observeUser(environment: ApiClient.Environment?): Flow<User?>

    suspend fun insertUser(user: User)
}
