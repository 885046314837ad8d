package app.data.dao;

import e4.k0_2;

import java.util.concurrent.Callable;

public final class FavoriteDeleteByUserCallable implements Callable {
    public final FavoriteDaoImpl dao;
    public final long userId;

    public FavoriteDeleteByUserCallable(FavoriteDaoImpl favoriteDaoImpl, long j) {
        this.dao = favoriteDaoImpl;
        this.userId = j;
    }

    /**
     * userId is bound before c(). j() and the statement's return both run in the finally, even
     * when p() throws.
     */
    @Override
    public final Object call() {
        FavoriteDaoImpl dao = this.dao;
        k0_2 query = dao.deleteByUserQuery;
        i4.f_2 acquire = query.a();
        acquire.t(this.userId, 1);
        e4.z_2 database = dao.database;
        database.c();
        try {
            acquire.p();
            database.n();
            return md.z_2.a;
        } finally {
            database.j();
            query.c(acquire);
        }
    }
}
