package app.data.dao;

import com.selvitix.database.CampDatabase;

import e4.k0_2;

/**
 * Removes a single user/campground pair.
 */
public final class FavoriteDeleteQuery extends k0_2 {
    public FavoriteDeleteQuery(CampDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM Favorite WHERE (userId = ? AND campgroundId = ?)";
    }
}
