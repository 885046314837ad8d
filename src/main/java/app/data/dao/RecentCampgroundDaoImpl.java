/*
 * Implements the recent-campground DAO on Room. It reads a user's newest entries or the entries
 * matching a search text, inserts or replaces one entry, deletes entries older than a cutoff, and
 * reassigns rows saved under userId 0. Reads bind a query, map each row to a RecentCampground
 * through Converters.parseTime and categoryFromString, and release the query once the cursor is
 * closed. Writes go through the insertion adapter or a shared statement field and each runs in a
 * transaction. Timestamps and categories cross the database boundary as text, converted here and
 * in RecentCampgroundInsertionAdapter.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.selvitix.database.CampDatabase;
import com.selvitix.domain.CampgroundCategory;
import com.selvitix.models.RecentCampground;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecentCampgroundDaoImpl implements RecentCampgroundDao {
    public final RoomDatabase database;
    public final RecentCampgroundInsertionAdapter insertionAdapter;
    public final RecentCampgroundDeleteOlderQuery deleteOlderQuery;
    public final RecentCampgroundUpdateUserIdQuery updateUserIdQuery;

    public RecentCampgroundDaoImpl(CampDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new RecentCampgroundInsertionAdapter(this, __db);
        this.deleteOlderQuery = new RecentCampgroundDeleteOlderQuery(__db);
        this.updateUserIdQuery = new RecentCampgroundUpdateUserIdQuery(__db);
    }

    /**
     * Turns stored category text back into a CampgroundCategory for the row mappers. Null maps to
     * null; any text outside the four known names throws IllegalArgumentException, which aborts
     * the whole read.
     */
    public static CampgroundCategory categoryFromString(RecentCampgroundDaoImpl recentCampgroundDaoImpl, String forStringValue) {
        if (forStringValue == null) {
            return null;
        }
        // Matching is exact and case sensitive, so "rv" throws while "RV" returns RV; this text
        // must match what RecentCampgroundInsertionAdapter writes.
        switch (forStringValue) {
            case "PUBLIC":
                return CampgroundCategory.PUBLIC;
            case "PARKING":
                return CampgroundCategory.PARKING;
            case "RV":
                return CampgroundCategory.RV;
            case "DUMP":
                return CampgroundCategory.DUMP;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + forStringValue);
        }
    }

    @Override
    public final Object getRecent(long userId, Continuation<? super List<RecentCampground>> continuation) {
        // Returns at most 5 of the user's rows, ordered from newest to oldest by the stored
        // timestamp text as SQLite compares it.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM RecentCampground WHERE (userId = ?) ORDER BY timestamp DESC LIMIT 5", 1);
        acquire.bindLong(1, userId);
        // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can stop the query.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecentCampgroundDaoImpl dao = RecentCampgroundDaoImpl.this;
                // This query runs once, so its statement is released in the finally right after
                // the cursor closes; unlike FavoriteCampgroundIdsQuery, it is not kept for reruns.
                Cursor _cursor = DBUtil.query(dao.database, acquire, false, null);
                ArrayList _result;
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order of SELECT *; a missing column throws before any row is read.
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long userId = _cursor.getLong(_cursorIndexOfUserId);
                        long id = _cursor.getLong(_cursorIndexOfId);
                        String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String subtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                        String time = _cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getString(_cursorIndexOfTimestamp);
                        // The timestamp text, which may be null, is handed to
                        // Converters.parseTime, and its result becomes the entity's timestamp.
                        ZonedDateTime timestamp = Converters.parseTime(time);
                        // The category is read without an isNull check; if the cursor yields null,
                        // categoryFromString turns it into a null category.
                        CampgroundCategory category = categoryFromString(dao, _cursor.getString(_cursorIndexOfCategory));
                        _result.add(new RecentCampground(userId, id, title, subtitle, timestamp, category));
                    }
                } finally {
                    _cursor.close();
                    acquire.release();
                }
                return _result;
            }
        };
        // The false flag keeps this read outside a transaction.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object insert(final RecentCampground recentCampground, Continuation<? super Unit> continuation) {
        // The insert runs in its own transaction; the adapter's INSERT OR REPLACE overwrites a row
        // that clashes with a uniqueness constraint rather than failing.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecentCampgroundDaoImpl dao = RecentCampgroundDaoImpl.this;
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                try {
                    // EntityInsertionAdapter.insert acquires the adapter's statement, binds it
                    // through RecentCampgroundInsertionAdapter.bind, executes it and releases it.
                    dao.insertionAdapter.insert(recentCampground);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object deleteOlderThan(final ZonedDateTime zonedDateTime, Continuation<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecentCampgroundDaoImpl dao = RecentCampgroundDaoImpl.this;
                SharedSQLiteStatement query = dao.deleteOlderQuery;
                SupportSQLiteStatement acquire = query.acquire();
                // The cutoff is formatted by the same Converters.formatTime that the adapter uses
                // for stored timestamps, so the < comparison is made between strings of one
                // format. If formatTime yields null, timestamp < NULL is never true and 0 rows are
                // deleted.
                String formattedTime = Converters.formatTime(zonedDateTime);
                if (formattedTime == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, formattedTime);
                }
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                Integer result;
                try {
                    // The int count is boxed to Integer because the callable returns Object and
                    // the continuation expects an Integer.
                    result = acquire.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                    query.release(acquire);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object updateUserId(long userId, Continuation continuation) {
        // The work is delegated to RecentCampgroundUpdateUserIdCallable, which moves rows stored
        // under userId 0 to the given user.
        return CoroutinesRoom.execute(this.database, true, new RecentCampgroundUpdateUserIdCallable(this, userId), continuation);
    }

    @Override
    public final Object search(long userId, String searchTerm, Continuation<? super List<RecentCampground>> continuation) {
        // The same text is bound twice because the pattern appears once for title and once for
        // subtitle. A '%' or '_' inside searchTerm acts as a LIKE wildcard. At most 3 rows are returned,
        // newest first.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM RecentCampground WHERE (userId = ?)   AND (title LIKE '%' || ? || '%'       OR subtitle LIKE '%' || ? || '%') ORDER BY timestamp DESC LIMIT 3", 3);
        // Parameter 1 filters by owner, and parameters 2 and 3 feed the title and subtitle
        // patterns. Example: searchTerm "lake" becomes %lake%, and because SQLite's default LIKE
        // ignores ASCII case, a title "Blue Lake" matches.
        acquire.bindLong(1, userId);
        // A null searchTerm binds NULL to both patterns. LIKE against NULL is never true, so no rows
        // match.
        if (searchTerm == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, searchTerm);
        }
        if (searchTerm == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, searchTerm);
        }
        // Cancellation works the same way as in getRecent: the signal lets the caller stop the
        // read.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecentCampgroundDaoImpl dao = RecentCampgroundDaoImpl.this;
                // The row mapping below repeats getRecent exactly, so a change to the columns or
                // converters must be made in both places.
                Cursor _cursor = DBUtil.query(dao.database, acquire, false, null);
                ArrayList _result;
                try {
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long userId = _cursor.getLong(_cursorIndexOfUserId);
                        long id = _cursor.getLong(_cursorIndexOfId);
                        String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String subtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                        String time = _cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getString(_cursorIndexOfTimestamp);
                        ZonedDateTime timestamp = Converters.parseTime(time);
                        CampgroundCategory category = categoryFromString(dao, _cursor.getString(_cursorIndexOfCategory));
                        _result.add(new RecentCampground(userId, id, title, subtitle, timestamp, category));
                    }
                } finally {
                    _cursor.close();
                    acquire.release();
                }
                return _result;
            }
        };
        // A read-only query, run outside a transaction.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }
}
