/*
 * Holds the shared DELETE for a single Favorite row keyed by userId and campgroundId; a pair with
 * no row deletes nothing and raises no error.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import com.selvitix.database.CampDatabase;

public final class FavoriteDeleteQuery extends SharedSQLiteStatement {
    public FavoriteDeleteQuery(CampDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM Favorite WHERE (userId = ? AND campgroundId = ?)";
    }
}
