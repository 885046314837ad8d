/*
 * Holds the shared DELETE that removes every RecentCampground row, whatever its user, whose
 * timestamp text sorts before the bound cutoff.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import com.selvitix.database.CampDatabase;

public final class RecentCampgroundDeleteOlderQuery extends SharedSQLiteStatement {
    public RecentCampgroundDeleteOlderQuery(CampDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM RecentCampground WHERE timestamp < ?";
    }
}
