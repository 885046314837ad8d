package app.data.dao;

import android.os.CancellationSignal;

import network.auth.ApiClient;

import com.selvitix.database.CampDatabase;
import com.selvitix.models.User;

import kotlinx.coroutines.flow.m0_2;

/**
 * Room-style DAO for the User table. Environment values are stored as the strings produced by
 * environmentToString and read back through environmentFromString.
 */
public final class UserDaoImpl implements UserDao {
    public final e4.z_2 __db;
    public final UserUpsertionAdapter __upsertionAdapterOfUser;

    public UserDaoImpl(CampDatabase campDatabase) {
        this.__db = campDatabase;
        this.__upsertionAdapterOfUser = new UserUpsertionAdapter(this, campDatabase);
    }

    /**
     * Inverse of environmentToString. A null value gives a null environment, and any string other
     * than the three listed throws. Stored strings must match exactly, case included.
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
     * Because the mapping uses ordinals, reordering or inserting enum constants changes which
     * string is written. Rows written earlier would then be read back as a different environment.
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
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + environment);
        }
    }

    @Override
    public final m0_2 observeUser(ApiClient.Environment environment) {
        // A null environment is bound as SQL NULL. "environmentLoggedInto = NULL" is never true,
        // so a null environment matches no rows.
        final e4.g0 acquire = e4.g0.b(1, "SELECT * FROM User WHERE (environmentLoggedInto = ?)");
        if (environment == null) {
            acquire.U(1);
        } else {
            acquire.o(1, environmentToString(environment));
        }
        return androidx.lifecycle.n_2.h(this.__db, new String[]{"User"}, new UserByEnvironmentCallable(this, acquire));
    }

    @Override
    public final Object getUserById(long j, UserContinuation continuation) {
        // LIMIT 1 keeps the result to at most one row.
        final e4.g0 acquire = e4.g0.b(1, "SELECT * FROM User WHERE (id = ?) LIMIT 1");
        acquire.t(j, 1);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        UserByIdCallable callable = new UserByIdCallable(this, acquire);
        return androidx.lifecycle.n_2.i(this.__db, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object insertUser(User user, UserContinuation continuation) {
        return androidx.lifecycle.n_2.j(this.__db, new UserInsertCallable(this, user), continuation);
    }
}
