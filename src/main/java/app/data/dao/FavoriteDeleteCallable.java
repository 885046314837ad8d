package app.data.dao;

import e4.k0_2;

import java.util.concurrent.Callable;

public final class FavoriteDeleteCallable implements Callable {
    public final FavoriteDaoImpl dao;
    public final long userId;
    public final long campgroundId;

    public FavoriteDeleteCallable(FavoriteDaoImpl favoriteDaoImpl, long j, long j2) {
        this.dao = favoriteDaoImpl;
        this.userId = j;
        this.campgroundId = j2;
    }

    /**
     * Binds userId to parameter 1 and campgroundId to parameter 2, matching the order in the WHERE
     * clause. n() is reached only if p() does not throw.
     */
    @Override
    public final Object call() {
        FavoriteDaoImpl dao = this.dao;
        k0_2 query = dao.deleteQuery;
        i4.f_2 acquire = query.a();
        acquire.t(this.userId, 1);
        acquire.t(this.campgroundId, 2);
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
