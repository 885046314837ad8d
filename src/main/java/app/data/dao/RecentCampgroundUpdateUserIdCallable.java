/*
 * Runs the shared RecentCampground reassign statement in a transaction for
 * RecentCampgroundDaoImpl.updateUserId and returns Unit when done.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class RecentCampgroundUpdateUserIdCallable implements Callable {
    public final RecentCampgroundDaoImpl dao;
    public final long userId;

    public RecentCampgroundUpdateUserIdCallable(RecentCampgroundDaoImpl recentCampgroundDaoImpl, long userId) {
        this.dao = recentCampgroundDaoImpl;
        this.userId = userId;
    }

    @Override
    public final Object call() {
        RecentCampgroundDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.updateUserIdQuery;
        SupportSQLiteStatement acquire = query.acquire();
        // Example: with userId 42, every RecentCampground row stored under userId 0 is rewritten
        // to 42, and rows of other users are untouched.
        acquire.bindLong(1, this.userId);
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            // The statement is released after endTransaction, so the shared statement is free for
            // the next caller even if the update threw.
            query.release(acquire);
        }
    }
}
