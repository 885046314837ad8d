package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts a whole list of favorites. Every insert is bracketed by one c()/n()/j() sequence.
 */
public final class FavoriteInsertAllCallable implements Callable {
    public final FavoriteDaoImpl dao;
    public final List favorites;

    public FavoriteInsertAllCallable(FavoriteDaoImpl favoriteDaoImpl, List list) {
        this.dao = favoriteDaoImpl;
        this.favorites = list;
    }

    @Override
    public final Object call() {
        FavoriteDaoImpl dao = this.dao;
        e4.z_2 database = dao.database;
        // If any entity throws, n() is skipped, but j() still runs in the outer finally. An empty
        // list inserts nothing and still reaches n().
        database.c();
        try {
            FavoriteInsertionAdapter adapter = dao.favoriteInsertionAdapter;
            Iterable entities = this.favorites;
            i4.f_2 statement = adapter.a();
            try {
                // One shared statement, re-bound and executed for each entity
                for (Object entity : entities) {
                    adapter.d(statement, entity);
                    statement.u0();
                }
            } finally {
                // The shared statement is handed back before n(), whether or not the loop threw.
                adapter.c(statement);
            }
            database.n();
            return md.z_2.a;
        } finally {
            database.j();
        }
    }
}
