/*
 * Inserts one RecentSearch through the insert adapter of a RecentSearchDaoImpl inside a
 * transaction and returns Unit, so the write can be handed over as a Callable.
 */
package app.data.dao;

import com.selvitix.models.RecentSearch;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import kotlin.Unit;

public final class RecentSearchInsertTask
implements Callable {
    public final RecentSearchDaoImpl database;
    public final RecentSearch search;

    public RecentSearchInsertTask(RecentSearchDaoImpl recentSearchDaoImpl, RecentSearch recentSearch) {
        this.database = recentSearchDaoImpl;
        this.search = recentSearch;
    }

    @Override
    public final Object call() {
        RecentSearchDaoImpl recentSearchDaoImpl = this.database;
        RoomDatabase roomDatabase = recentSearchDaoImpl.database;
        // If insert throws, the transaction is never marked successful, so endTransaction in the
        // finally block rolls it back and the exception reaches the caller.
        roomDatabase.beginTransaction();
        try {
            recentSearchDaoImpl.recentSearchInsertAdapter.insert(this.search);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            roomDatabase.endTransaction();
        }
    }
}
