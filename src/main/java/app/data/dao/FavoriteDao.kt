package app.data.dao

import com.selvitix.models.Favorite
import kotlinx.coroutines.flow.Flow

interface FavoriteDao {
    /**
     * userId may be null here, unlike in the delete methods. Emits the user's campground ids.
     */
    fun favoritesForUser(userId: Long?): Flow<List<Long>?>

    suspend fun insertFavorites(favorites: List<Favorite?>)

    suspend fun deleteFavorite(userId: Long, campgroundId: Long)

    suspend fun deleteAllForUser(userId: Long)

    /**
     * Reassigns favorites stored under userId 0 to the given user.
     */
    suspend fun updateUserId(userId: Long)

    // The order matters. The user's rows are deleted before the new Favorite rows go in. An empty
    // list still reaches insertFavorites, just with no rows. FavoriteDaoImpl runs it in one
    // transaction.
    suspend fun replaceFavorites(userId: Long, campgroundIds: List<Long>) {
        deleteAllForUser(userId)
        insertFavorites(
            campgroundIds.map { campgroundId ->
                Favorite(
                    userId = userId,
                    campgroundId = campgroundId,
                )
            }
        )
    }
}
