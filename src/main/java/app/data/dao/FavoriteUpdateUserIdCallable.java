/*
 * Runs the shared reassign statement in a transaction for FavoriteDaoImpl.updateUserId, giving the
 * bound userId to the Favorite rows stored under userId 0.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class FavoriteUpdateUserIdCallable implements Callable {
    public final FavoriteDaoImpl dao;
    public final long userId;

    public FavoriteUpdateUserIdCallable(FavoriteDaoImpl favoriteDaoImpl, long userId) {
        this.dao = favoriteDaoImpl;
        this.userId = userId;
    }

    /**
     * The bound userId is written onto the Favorite rows of userId 0. Cleanup in the finally runs even when p() throws.
     */
    @Override
    public final Object call() {
        FavoriteDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.updateUserIdQuery;
        SupportSQLiteStatement acquire = query.acquire();
        // Example: with userId 42, every Favorite row whose userId is 0 becomes 42, while rows
        // owned by 7 stay with 7. Passing 0 leaves every row as it was.
        acquire.bindLong(1, this.userId);
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Commit is marked only after the update succeeds; a throw leaves the transaction
            // unmarked, so endTransaction rolls it back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            query.release(acquire);
        }
    }
}
