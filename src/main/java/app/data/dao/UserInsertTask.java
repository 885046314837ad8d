/*
 * Writes one User through the upsertAdapter of a UserDaoImpl inside a transaction and returns
 * Unit. If the write fails, setTransactionSuccessful is skipped, so endTransaction undoes it and
 * the exception reaches the caller.
 */
package app.data.dao;

import com.selvitix.models.User;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UserInsertTask
implements Callable {
    public final UserDaoImpl database;
    public final User user;

    public UserInsertTask(UserDaoImpl userDaoImpl, User user) {
        this.database = userDaoImpl;
        this.user = user;
    }

    @Override
    public final Object call() {
        UserDaoImpl userDaoImpl = this.database;
        RoomDatabase roomDatabase = userDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
            userDaoImpl.upsertAdapter.insert(this.user);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            roomDatabase.endTransaction();
        }
    }
}
