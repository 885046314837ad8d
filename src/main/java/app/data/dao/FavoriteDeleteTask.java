package app.data.dao;

import room.RoomDatabase;
import room.SharedSQLiteStatement;
import sqlite.SupportSQLiteStatement;
import stdlib.Unit;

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
        // Acquired before the transaction and released in finally, after endTransaction, so the
        // statement returns to the adapter whether the update commits or rolls back.
        SupportSQLiteStatement statement = updateUserIdAdapter.acquire();
        statement.t(this.favoriteId, 1);
        RoomDatabase roomDatabase = recentSearchDaoImpl.database;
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
