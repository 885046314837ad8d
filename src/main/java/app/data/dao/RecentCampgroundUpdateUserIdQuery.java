package app.data.dao;

import com.selvitix.database.CampDatabase;

import e4.k0_2;

public final class RecentCampgroundUpdateUserIdQuery extends k0_2 {
    public RecentCampgroundUpdateUserIdQuery(CampDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // Only rows saved under userId 0 are reassigned. Rows that already belong to another user
        // are left unchanged.
        return "UPDATE RecentCampground SET userId = ? WHERE (userId = 0)";
    }
}
