/*
 * Runs one shared prepared write against the database of a RecentSearchDaoImpl, binding the given
 * id as the statement's first parameter, and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class FavoriteDeleteTask
implements Callable {
    public final RecentSearchDaoImpl database;
    public final long favoriteId;

    public FavoriteDeleteTask(RecentSearchDaoImpl recentSearchDaoImpl, long l) {
        this.database = recentSearchDaoImpl;
        this.favoriteId = l;
    }

    @Override
    public final Object call() {
        RecentSearchDaoImpl recentSearchDaoImpl = this.database;
        SharedSQLiteStatement updateUserIdAdapter = recentSearchDaoImpl.updateUserIdAdapter;
        // The statement is shared and reused, so it is acquired here and handed back in the
        // finally block, even when the update throws.
        SupportSQLiteStatement statement = updateUserIdAdapter.acquire();
        statement.bindLong(1, this.favoriteId);
        RoomDatabase roomDatabase = recentSearchDaoImpl.database;
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the change back.
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            roomDatabase.endTransaction();
            updateUserIdAdapter.release(statement);
        }
    }
}
