/*
 * Inserts a list of Favorite entities in one transaction for FavoriteDaoImpl.insertFavorites,
 * using the DAO's insertion adapter. If any insert throws, none of the rows are kept, because
 * setTransactionSuccessful is reached only after the whole loop.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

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
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            FavoriteInsertionAdapter adapter = dao.favoriteInsertionAdapter;
            // An empty list skips the loop and commits a transaction with no changes.
            Iterable entities = this.favorites;
            // The statement is released in its own inner finally, which runs before endTransaction
            // in the outer one.
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                // One shared statement, re-bound and executed for each entity
                for (Object entity : entities) {
                    // The adapter casts each element to Favorite, so a list holding any other type
                    // throws ClassCastException and rolls back the rows already inserted.
                    adapter.bind(statement, entity);
                    statement.executeInsert();
                }
            } finally {
                adapter.release(statement);
            }
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
