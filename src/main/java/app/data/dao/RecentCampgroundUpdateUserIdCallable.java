package app.data.dao;

import e4.k0_2;

import java.util.concurrent.Callable;

/**
 * Binds the new userId for RecentCampgroundUpdateUserIdQuery, so only rows stored under userId 0
 * take it.
 */
public final class RecentCampgroundUpdateUserIdCallable implements Callable {
    public final RecentCampgroundDaoImpl dao;
    public final long userId;

    public RecentCampgroundUpdateUserIdCallable(RecentCampgroundDaoImpl recentCampgroundDaoImpl, long j) {
        this.dao = recentCampgroundDaoImpl;
        this.userId = j;
    }

    @Override
    public final Object call() {
        RecentCampgroundDaoImpl dao = this.dao;
        k0_2 query = dao.updateUserIdQuery;
        i4.f_2 acquire = query.a();
        acquire.t(this.userId, 1);
        e4.z_2 database = dao.database;
        database.c();
        // n() is reached only if p() does not throw. j() and the return of the statement always
        // run in the finally.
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
