package app.data.dao;

import com.selvitix.database.CampDatabase;

import e4.k0_2;

/**
 * Has no WHERE clause, so every Favorite row, for every user, gets the new userId.
 */
public final class FavoriteUpdateUserIdQuery extends k0_2 {
    public FavoriteUpdateUserIdQuery(CampDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE Favorite SET userId = ?";
    }
}
