package app.data.dao

import com.selvitix.models.Favorite
import kotlinx.coroutines.flow.m0_2

interface FavoriteDao {
    /**
     * userId may be null here, unlike in the delete methods.
     */
    fun favoritesForUser(userId: Long?): m0_2<List<Favorite>?>?

    suspend fun insertFavorites(favorites: List<Favorite?>)

    suspend fun deleteFavorite(userId: Long, campgroundId: Long)

    suspend fun deleteFavorites(userId: Long, campgroundIds: ArrayList<Long?>?)

    suspend fun replaceFavorites(userId: Long)

    object Impl {
        // The order matters. replaceFavorites(userId) runs before the insert, so whatever it does
        // to this user's rows happens before the new Favorite rows go in. An empty list still
        // reaches insertFavorites, just with no rows.
        suspend fun FavoriteDao.addFavorites(userId: Long, campgroundIds: List<Long>) {
            replaceFavorites(userId)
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
}
