package app.data.dao;

import com.selvitix.database.CampDatabase;

import e4.k0_2;

/**
 * Removes every favorite of a single user.
 */
public final class FavoriteDeleteByUserQuery extends k0_2 {
    public FavoriteDeleteByUserQuery(CampDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM Favorite WHERE (userId = ?)";
    }
}
