/*
 * Deletes the one Favorite row that matches a user and campground pair, inside a transaction, for
 * FavoriteDaoImpl.deleteFavorite.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class FavoriteDeleteCallable implements Callable {
    public final FavoriteDaoImpl dao;
    public final long userId;
    public final long campgroundId;

    public FavoriteDeleteCallable(FavoriteDaoImpl favoriteDaoImpl, long userId, long campgroundId) {
        this.dao = favoriteDaoImpl;
        this.userId = userId;
        this.campgroundId = campgroundId;
    }

    @Override
    public final Object call() {
        FavoriteDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.deleteQuery;
        SupportSQLiteStatement acquire = query.acquire();
        // Parameter order follows the SQL: 1 is userId and 2 is campgroundId. Swapping them would
        // delete a different row or none at all.
        acquire.bindLong(1, this.userId);
        acquire.bindLong(2, this.campgroundId);
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction runs before the statement is released, and both run even when the
            // delete throws.
            database.endTransaction();
            query.release(acquire);
        }
    }
}
