package app.data.dao;

import com.selvitix.database.CampDatabase;
import com.selvitix.models.Favorite;

import i4.f_2;

/**
 * Binds Favorite entities into the INSERT below. The bind positions must follow the column list
 * order.
 */
public final class FavoriteInsertionAdapter extends e4.n_2 {
    public FavoriteInsertionAdapter(CampDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // On a key conflict the existing row is replaced instead of an error being raised.
        return "INSERT OR REPLACE INTO `Favorite` (`userId`,`campgroundId`) VALUES (?,?)";
    }

    @Override
    public final void d(f_2 statement, Object o) {
        Favorite entity = (Favorite) o;
        statement.t(entity.getUserId(), 1);
        statement.t(entity.getCampgroundId(), 2);
    }
}
