package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import com.selvitix.database.CampDatabase;

/**
 * Only rows saved under userId 0 are reassigned; rows of other users keep their owner.
 */
public final class FavoriteUpdateUserIdQuery extends SharedSQLiteStatement {
    public FavoriteUpdateUserIdQuery(CampDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return "UPDATE Favorite SET userId = ? WHERE (userId = 0)";
    }
}
