package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.selvitix.database.CampDatabase;
import com.selvitix.domain.CampgroundCategory;
import com.selvitix.models.RecentCampground;

import e4.k0_2;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for RecentCampground rows. Categories and timestamps are stored as text and
 * converted back when read.
 */
public final class RecentCampgroundDaoImpl implements RecentCampgroundDao {
    public final e4.z_2 database;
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
     * Inverse of the category strings written by RecentCampgroundInsertionAdapter. A null value
     * gives a null category, and any other unknown string throws, which aborts the whole read.
     */
    public static CampgroundCategory categoryFromString(RecentCampgroundDaoImpl recentCampgroundDaoImpl, String forStringValue) {
        if (forStringValue == null) {
            return null;
        }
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
    public final Object getRecent(long j, qd.d_2<? super List<RecentCampground>> continuation) {
        // Returns at most the 5 most recent rows of one user, newest first.
        final e4.g0 acquire = e4.g0.b(1, "SELECT * FROM RecentCampground WHERE (userId = ?) ORDER BY timestamp DESC LIMIT 5");
        acquire.t(j, 1);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecentCampgroundDaoImpl dao = RecentCampgroundDaoImpl.this;
                Cursor _cursor = g4.c_2.b(dao.database, acquire, false);
                ArrayList _result;
                try {
                    // Columns are looked up by name, so the order of columns in "SELECT *" does
                    // not matter.
                    int _cursorIndexOfUserId = g4.b_2.b(_cursor, "userId");
                    int _cursorIndexOfId = g4.b_2.b(_cursor, "id");
                    int _cursorIndexOfTitle = g4.b_2.b(_cursor, "title");
                    int _cursorIndexOfSubtitle = g4.b_2.b(_cursor, "subtitle");
                    int _cursorIndexOfTimestamp = g4.b_2.b(_cursor, "timestamp");
                    int _cursorIndexOfCategory = g4.b_2.b(_cursor, "category");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long userId = _cursor.getLong(_cursorIndexOfUserId);
                        long id = _cursor.getLong(_cursorIndexOfId);
                        String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String subtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                        String time = _cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getString(_cursorIndexOfTimestamp);
                        ZonedDateTime timestamp = Converters.parseTime(time);
                        // The category column is not checked for NULL here. It goes straight to
                        // categoryFromString, which turns null into null.
                        CampgroundCategory category = categoryFromString(dao, _cursor.getString(_cursorIndexOfCategory));
                        _result.add(new RecentCampground(userId, id, title, subtitle, timestamp, category));
                    }
                } finally {
                    _cursor.close();
                    // Unlike FavoriteCampgroundIdsQuery, the query is released at the end of its
                    // single run, even if a row fails to convert.
                    acquire.j();
                }
                return _result;
            }
        };
        return androidx.lifecycle.n_2.i(this.database, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object insert(final RecentCampground recentCampground, qd.d_2<? super md.z_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecentCampgroundDaoImpl dao = RecentCampgroundDaoImpl.this;
                e4.z_2 roomDatabase = dao.database;
                roomDatabase.c();
                try {
                    // The insert sits between c() and n(). If it throws, n() is skipped and j()
                    // still runs.
                    dao.insertionAdapter.e(recentCampground);
                    roomDatabase.n();
                    return md.z_2.a;
                } finally {
                    roomDatabase.j();
                }
            }
        };
        return androidx.lifecycle.n_2.j(this.database, callable, continuation);
    }

    @Override
    public final Object deleteOlderThan(final ZonedDateTime zonedDateTime, qd.d_2<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecentCampgroundDaoImpl dao = RecentCampgroundDaoImpl.this;
                k0_2 query = dao.deleteOlderQuery;
                i4.f_2 acquire = query.a();
                // Formatting happens inside call(), on whatever thread runs it. If formatTime
                // yields null, the comparison with NULL deletes nothing and the result reflects
                // that.
                String formattedTime = Converters.formatTime(zonedDateTime);
                if (formattedTime == null) {
                    acquire.U(1);
                } else {
                    acquire.o(1, formattedTime);
                }
                e4.z_2 roomDatabase = dao.database;
                roomDatabase.c();
                Integer result;
                try {
                    // This value becomes the Integer returned to the caller.
                    result = acquire.p();
                    roomDatabase.n();
                } finally {
                    roomDatabase.j();
                    query.c(acquire);
                }
                return result;
            }
        };
        return androidx.lifecycle.n_2.j(this.database, callable, continuation);
    }

    @Override
    public final Object updateUserId(long j, sd.c_2 continuation) {
        return androidx.lifecycle.n_2.j(this.database, new RecentCampgroundUpdateUserIdCallable(this, j), continuation);
    }

    @Override
    public final Object search(long j, String str, qd.d_2<? super List<RecentCampground>> continuation) {
        // The same text is bound twice because the pattern appears once for title and once for
        // subtitle. A '%' or '_' inside str acts as a LIKE wildcard. At most 3 rows are returned,
        // newest first.
        final e4.g0 acquire = e4.g0.b(3, "SELECT * FROM RecentCampground WHERE (userId = ?)   AND (title LIKE '%' || ? || '%'       OR subtitle LIKE '%' || ? || '%') ORDER BY timestamp DESC LIMIT 3");
        acquire.t(j, 1);
        // A null str binds NULL to both patterns. LIKE against NULL is never true, so no rows
        // match.
        if (str == null) {
            acquire.U(2);
        } else {
            acquire.o(2, str);
        }
        if (str == null) {
            acquire.U(3);
        } else {
            acquire.o(3, str);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecentCampgroundDaoImpl dao = RecentCampgroundDaoImpl.this;
                Cursor _cursor = g4.c_2.b(dao.database, acquire, false);
                ArrayList _result;
                try {
                    int _cursorIndexOfUserId = g4.b_2.b(_cursor, "userId");
                    int _cursorIndexOfId = g4.b_2.b(_cursor, "id");
                    int _cursorIndexOfTitle = g4.b_2.b(_cursor, "title");
                    int _cursorIndexOfSubtitle = g4.b_2.b(_cursor, "subtitle");
                    int _cursorIndexOfTimestamp = g4.b_2.b(_cursor, "timestamp");
                    int _cursorIndexOfCategory = g4.b_2.b(_cursor, "category");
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
                    acquire.j();
                }
                return _result;
            }
        };
        return androidx.lifecycle.n_2.i(this.database, cancellationSignal, callable, continuation);
    }
}
