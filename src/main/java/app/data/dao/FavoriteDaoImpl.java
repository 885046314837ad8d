package app.data.dao;

import com.selvitix.database.CampDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.m0_2;

/**
 * Holds one instance of each statement helper per DAO, and all of them share the same database.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    public final e4.z_2 database;
    public final FavoriteInsertionAdapter favoriteInsertionAdapter;
    public final FavoriteDeleteQuery deleteQuery;
    public final FavoriteDeleteByUserQuery deleteByUserQuery;
    public final FavoriteUpdateUserIdQuery updateUserIdQuery;

    public FavoriteDaoImpl(CampDatabase __db) {
        this.database = __db;
        this.favoriteInsertionAdapter = new FavoriteInsertionAdapter(__db);
        this.deleteByUserQuery = new FavoriteDeleteByUserQuery(__db);
        this.deleteQuery = new FavoriteDeleteQuery(__db);
        this.updateUserIdQuery = new FavoriteUpdateUserIdQuery(__db);
    }

    @Override
    public final m0_2 favoritesForUser(Long j) {
        final e4.g0 acquire = e4.g0.b(1, "SELECT campgroundId FROM Favorite WHERE (userId = ?)");
        if (j == null) {
            acquire.U(1);
        } else {
            acquire.t(j.longValue(), 1);
        }
        return androidx.lifecycle.n_2.h(this.database, new String[]{"Favorite"}, new FavoriteCampgroundIdsQuery(this, acquire));
    }

    @Override
    public final Object insertFavorites(List list, sd.c_2 continuation) {
        return androidx.lifecycle.n_2.j(this.database, new FavoriteInsertAllCallable(this, list), continuation);
    }

    @Override
    public final Object deleteFavorite(long j, long j2, FavoriteDeleteContinuation continuation) {
        return androidx.lifecycle.n_2.j(this.database, new FavoriteDeleteCallable(this, j, j2), continuation);
    }

    @Override
    public final Object updateUserId(long j, FavoriteUserIdContinuation continuation) {
        return androidx.lifecycle.n_2.j(this.database, new FavoriteUpdateUserIdCallable(this, j), continuation);
    }

    /**
     * Unlike the other writes, this runs through e4.c0_2.b with a FavoriteReplaceBlock rather than
     * through n_2.j with a Callable.
     */
    @Override
    public final Object replaceFavorites(long j, ArrayList list, qd.d_2 continuation) {
        return e4.c0_2.b(this.database, new FavoriteReplaceBlock(this, j, list), continuation);
    }

    /**
     * Deletes every favorite of the user; it is not part of the FavoriteDao overrides.
     */
    public final Object deleteAllForUser(long j, FavoriteReplaceContinuation favoriteReplaceContinuation) {
        return androidx.lifecycle.n_2.j(this.database, new FavoriteDeleteByUserCallable(this, j), favoriteReplaceContinuation);
    }
}
