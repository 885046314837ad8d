package app.data.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the arguments for FavoriteDao.DefaultImpls.replaceFavorites, so the replace logic itself
 * lives in the interface's default implementation.
 */
public final class FavoriteReplaceBlock implements zd.l_2 {
    public final FavoriteDaoImpl dao;
    public final long userId;
    public final List favorites;

    public FavoriteReplaceBlock(FavoriteDaoImpl favoriteDaoImpl, long j, ArrayList arrayList) {
        this.dao = favoriteDaoImpl;
        this.userId = j;
        // Keeps the caller's list reference, so changes made to it before invoke runs are seen.
        this.favorites = arrayList;
    }

    @Override
    public final Object invoke(Object o) {
        qd.d_2 continuation = (qd.d_2) o;
        return FavoriteDao.DefaultImpls.replaceFavorites(this.dao, this.userId, this.favorites, continuation);
    }
}
