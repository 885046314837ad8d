package app.data.dao;

import com.selvitix.database.CampDatabase;

import e4.k0_2;

/**
 * Deletes every row whose stored timestamp text sorts before the bound value.
 */
public final class RecentCampgroundDeleteOlderQuery extends k0_2 {
    public RecentCampgroundDeleteOlderQuery(CampDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM RecentCampground WHERE timestamp < ?";
    }
}
