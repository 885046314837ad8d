/*
 * Holds the shared UPDATE that moves RecentCampground rows from userId 0 to the bound user; rows
 * of other users keep their owner.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import com.selvitix.database.CampDatabase;

public final class RecentCampgroundUpdateUserIdQuery extends SharedSQLiteStatement {
    public RecentCampgroundUpdateUserIdQuery(CampDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return "UPDATE RecentCampground SET userId = ? WHERE (userId = 0)";
    }
}
