/*
 * Implements the Favorite DAO on a Room database: a flow of one user's favorite campground ids,
 * plus suspending writes that insert, delete, reassign and replace favorites. Each write except
 * replace builds a Callable around this instance and hands it to CoroutinesRoom.execute; the
 * callable reads the shared statement or adapter held in the fields below. Replace runs through
 * withTransaction instead. The statement objects are created once in the constructor and shared by
 * all the callables.
 */
package app.data.dao;

import com.selvitix.database.CampDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class FavoriteDaoImpl implements FavoriteDao {
    public final RoomDatabase database;
    public final FavoriteInsertionAdapter favoriteInsertionAdapter;
    public final FavoriteDeleteQuery deleteQuery;
    public final FavoriteDeleteByUserQuery deleteByUserQuery;
    public final FavoriteUpdateUserIdQuery updateUserIdQuery;

    public FavoriteDaoImpl(CampDatabase __db) {
        this.database = __db;
        this.favoriteInsertionAdapter = new FavoriteInsertionAdapter(__db);
        this.deleteByUserQuery = new FavoriteDeleteByUserQuery(__db);
        this.deleteQuery = new FavoriteDeleteQuery(__db);
        this.updateUserIdQuery = new FavoriteUpdateUserIdQuery(__db);
    }

    @Override
    public final Flow<List<Long>> favoritesForUser(Long userId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT campgroundId FROM Favorite WHERE (userId = ?)", 1);
        // A null userId binds NULL, and userId = NULL is never true in SQL, so the flow then
        // yields empty lists.
        if (userId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, userId.longValue());
        }
        // Only the Favorite table is observed, so writes to other tables do not re-run this query.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Favorite"}, new FavoriteCampgroundIdsQuery(this, acquire));
    }

    @Override
    public final Object insertFavorites(List list, Continuation continuation) {
        // The true flag routes the callable to Room's transaction dispatcher; the callable itself
        // begins and ends the transaction.
        return CoroutinesRoom.execute(this.database, true, new FavoriteInsertAllCallable(this, list), continuation);
    }

    @Override
    public final Object deleteFavorite(long userId, long campgroundId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new FavoriteDeleteCallable(this, userId, campgroundId), continuation);
    }

    @Override
    public final Object updateUserId(long userId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new FavoriteUpdateUserIdCallable(this, userId), continuation);
    }

    /**
     * Unlike the other writes, this runs through withTransaction with a FavoriteReplaceBlock rather
     * than through CoroutinesRoom.execute with a Callable.
     */
    @Override
    public final Object replaceFavorites(long userId, List<Long> campgroundIds, Continuation<? super Unit> continuation) {
        // withTransaction keeps the whole block in one transaction, so the steps inside
        // FavoriteDao.DefaultImpls.replaceFavorites either all commit or all roll back.
        return RoomDatabaseKt.withTransaction(this.database, new FavoriteReplaceBlock(this, userId, campgroundIds), continuation);
    }

    /**
     * Deletes every favorite of the user.
     */
    @Override
    public final Object deleteAllForUser(long userId, Continuation continuation) {
        // The userId is bound into the shared DELETE held in deleteByUserQuery; a user with no
        // favorites deletes zero rows and still succeeds.
        return CoroutinesRoom.execute(this.database, true, new FavoriteDeleteByUserCallable(this, userId), continuation);
    }
}
