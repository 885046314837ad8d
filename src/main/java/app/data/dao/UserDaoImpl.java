/*
 * Implements the user DAO on Room: it observes the user stored for a login environment, loads one
 * user by id, and inserts a user. The environment enum crosses the database boundary as text,
 * written by environmentToString and read back by environmentFromString, so the two must agree
 * name for name. Queries are bound here and handed, with this DAO, to task objects that run them.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import network.auth.ApiClient;

import com.selvitix.database.CampDatabase;
import com.selvitix.models.User;

import kotlinx.coroutines.flow.Flow;

public final class UserDaoImpl implements UserDao {
    public final RoomDatabase database;
    public final UserInsertAdapter upsertAdapter;

    public UserDaoImpl(CampDatabase campDatabase) {
        this.database = campDatabase;
        this.upsertAdapter = new UserInsertAdapter(this, campDatabase);
    }

    /**
     * Parses stored environment text. Null maps to null, and text outside the three known names
     * throws IllegalArgumentException. Matching is exact, so "prod" throws.
     */
    public static ApiClient.Environment environmentFromString(UserDaoImpl userDaoImpl, String value) {
        ApiClient.Environment environment;
        if (value == null) {
            environment = null;
        } else {
            switch (value) {
                case "STAGING":
                    environment = ApiClient.Environment.STAGING;
                    break;
                case "PROD":
                    environment = ApiClient.Environment.PROD;
                    break;
                case "ACADIA":
                    environment = ApiClient.Environment.ACADIA;
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
            }
        }
        return environment;
    }

    /**
     * Example: the environment with ordinal 0 is written as "PROD", which environmentFromString
     * maps back to PROD. The round trip holds only while PROD, STAGING and ACADIA keep ordinals 0,
     * 1 and 2.
     */
    public static String environmentToString(ApiClient.Environment environment) {
        if (environment == null) {
            return null;
        }
        // Mapped by the enum's declaration order
        switch (environment.ordinal()) {
            case 0:
                return "PROD";
            case 1:
                return "STAGING";
            case 2:
                return "ACADIA";
            default:
                // A constant added to the enum without a case here throws whenever that
                // environment is bound.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + environment);
        }
    }

    @Override
    public final Flow<User> observeUser(ApiClient.Environment environment) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE (environmentLoggedInto = ?)", 1);
        // A null environment binds NULL, and environmentLoggedInto = NULL never matches, so the
        // query finds no rows.
        if (environment == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, environmentToString(environment));
        }
        // The flow re-runs the lookup whenever the User table changes; the bound query is handed
        // to UserLookupTask together with this DAO.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"User"}, new UserLookupTask(this, acquire));
    }

    @Override
    public final Object getUserById(long id, Continuation continuation) {
        // LIMIT 1 caps the read at one row even if several rows share the id.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE (id = ?) LIMIT 1", 1);
        acquire.bindLong(1, id);
        // The signal is passed to execute so that cancelling the caller can interrupt the read.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        UserLookupAndReleaseTask callable = new UserLookupAndReleaseTask(this, acquire);
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object insertUser(User user, Continuation continuation) {
        // The true flag routes the insert task to Room's transaction dispatcher.
        return CoroutinesRoom.execute(this.database, true, new UserInsertTask(this, user), continuation);
    }
}
