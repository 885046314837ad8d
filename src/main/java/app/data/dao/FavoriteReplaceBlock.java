/*
 * Adapts the replace operation to the one-argument function that withTransaction expects. Room
 * passes in a continuation, and invoke forwards it, together with the stored userId and campground
 * ids, to FavoriteDao.DefaultImpls.replaceFavorites, returning that result unchanged.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class FavoriteReplaceBlock implements Function1 {
    public final FavoriteDaoImpl dao;
    public final long userId;
    public final List<Long> favorites;

    public FavoriteReplaceBlock(FavoriteDaoImpl favoriteDaoImpl, long userId, List<Long> campgroundIds) {
        this.dao = favoriteDaoImpl;
        this.userId = userId;
        this.favorites = campgroundIds;
    }

    @Override
    public final Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return FavoriteDao.DefaultImpls.replaceFavorites(this.dao, this.userId, this.favorites, continuation);
    }
}
