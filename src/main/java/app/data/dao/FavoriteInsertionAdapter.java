/*
 * Binds a Favorite's userId and campgroundId into an INSERT OR REPLACE statement used by
 * FavoriteInsertAllCallable.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvitix.database.CampDatabase;
import com.selvitix.models.Favorite;

public final class FavoriteInsertionAdapter extends EntityInsertionAdapter {
    public FavoriteInsertionAdapter(CampDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        // OR REPLACE means a row that clashes with a uniqueness constraint replaces the existing
        // row instead of failing, so inserting the same favorite twice does not throw.
        return "INSERT OR REPLACE INTO `Favorite` (`userId`,`campgroundId`) VALUES (?,?)";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object o) {
        Favorite entity = (Favorite) o;
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getCampgroundId());
    }
}
