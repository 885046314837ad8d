/*
 * Reads the campgroundId column of a bound Favorite query into a list with one Long per row, for
 * the flow that FavoriteDaoImpl.favoritesForUser builds. The flow calls call() again each time the
 * Favorite table changes, so the same bound statement is reused across runs and released only in
 * finalize.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FavoriteCampgroundIdsQuery implements Callable {
    public final FavoriteDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FavoriteCampgroundIdsQuery(FavoriteDaoImpl favoriteDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = favoriteDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor query = DBUtil.query(this.dao.database, this.statement, false, null);
        ArrayList arrayList;
        try {
            arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // A NULL campgroundId becomes a null element rather than 0, so callers can receive
                // nulls in the list.
                arrayList.add(query.isNull(0) ? null : Long.valueOf(query.getLong(0)));
            }
        } finally {
            query.close();
        }
        return arrayList;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
