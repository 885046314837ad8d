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

/**
 * Holds one instance of each statement helper per DAO, and all of them share the same database.
 */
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
    public final Flow<List<Long>> favoritesForUser(Long j) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT campgroundId FROM Favorite WHERE (userId = ?)", 1);
        if (j == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, j.longValue());
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Favorite"}, new FavoriteCampgroundIdsQuery(this, acquire));
    }

    @Override
    public final Object insertFavorites(List list, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new FavoriteInsertAllCallable(this, list), continuation);
    }

    @Override
    public final Object deleteFavorite(long j, long j2, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new FavoriteDeleteCallable(this, j, j2), continuation);
    }

    @Override
    public final Object updateUserId(long j, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new FavoriteUpdateUserIdCallable(this, j), continuation);
    }

    /**
     * Unlike the other writes, this runs through withTransaction with a FavoriteReplaceBlock rather
     * than through CoroutinesRoom.execute with a Callable.
     */
    @Override
    public final Object replaceFavorites(long j, List<Long> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new FavoriteReplaceBlock(this, j, list), continuation);
    }

    /**
     * Deletes every favorite of the user.
     */
    @Override
    public final Object deleteAllForUser(long j, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new FavoriteDeleteByUserCallable(this, j), continuation);
    }
}
