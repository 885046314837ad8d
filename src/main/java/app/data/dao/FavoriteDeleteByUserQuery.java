/*
 * Supplies the reusable SQL that removes every Favorite row whose userId equals the one bound
 * parameter; SharedSQLiteStatement compiles it once and lends it out through acquire and release.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import com.selvitix.database.CampDatabase;

public final class FavoriteDeleteByUserQuery extends SharedSQLiteStatement {
    public FavoriteDeleteByUserQuery(CampDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM Favorite WHERE (userId = ?)";
    }
}
