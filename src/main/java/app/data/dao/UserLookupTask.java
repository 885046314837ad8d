/*
 * Runs a prepared user query and maps the first row, if any, to a User, returning null for an
 * empty result. Each call closes only its cursor and keeps the query, so call can run again with
 * the same query. The query is released when the object is finalized. Columns are found by name
 * first, then each field is read, and the avatar and local-state parts are built only when some of
 * their columns hold values.
 */
package app.data.dao;

import android.database.Cursor;

import com.selvitix.models.Avatar;
import com.selvitix.models.User;

import network.auth.ApiClient;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserLookupTask
implements Callable {
    public final UserDaoImpl database;
    public final RoomSQLiteQuery statement;

    public UserLookupTask(UserDaoImpl userDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = userDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        UserDaoImpl userDaoImpl = this.database;
        // The cursor is opened for this call only and closed in the finally block whether mapping
        // succeeds or throws.
        Cursor cursor = DBUtil.query(userDaoImpl.database, this.statement, false);
        Object result;
        try {
            // getColumnIndexOrThrow throws if a column is absent, so the query must select every
            // column named here.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int instagramUsernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "instagramUsername");
            int roadpassIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roadpassId");
            int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int primaryVehicleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryVehicle");
            int secondaryVehicleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryVehicle");
            int reviewIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reviewIds");
            int photoIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoIds");
            int memberUntilIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memberUntil");
            int isSubscriberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscriber");
            int originalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original");
            int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            int smokeDisclaimerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokeDisclaimerWasShown");
            int lastFavoritesRefreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastFavoritesRefresh");
            int forceConnectDismissedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "forceConnectDismissedUntil");
            int environmentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "environmentLoggedInto");
            // Only the first row is read. With no rows, moveToFirst is false and the method
            // returns null.
            boolean moveToFirst = cursor.moveToFirst();
            User.LocalData localData = null;
            result = null;
            if (moveToFirst) {
                long id = cursor.getLong(idIndex);
                // Text columns turn SQL NULL into a Java null before use.
                String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                String userName = cursor.isNull(userNameIndex) ? null : cursor.getString(userNameIndex);
                // Date and list columns hand their raw text, or null, to Converters.
                ZonedDateTime createdAt = Converters.parseTime(cursor.isNull(createdAtIndex) ? null : cursor.getString(createdAtIndex));
                String instagramUsername = cursor.isNull(instagramUsernameIndex) ? null : cursor.getString(instagramUsernameIndex);
                String roadpassId = cursor.isNull(roadpassIdIndex) ? null : cursor.getString(roadpassIdIndex);
                String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                String primaryVehicle = cursor.isNull(primaryVehicleIndex) ? null : cursor.getString(primaryVehicleIndex);
                String secondaryVehicle = cursor.isNull(secondaryVehicleIndex) ? null : cursor.getString(secondaryVehicleIndex);
                ArrayList reviewIds = Converters.parseLongList(cursor.isNull(reviewIdsIndex) ? null : cursor.getString(reviewIdsIndex));
                ArrayList photoIds = Converters.parseLongList(cursor.isNull(photoIdsIndex) ? null : cursor.getString(photoIdsIndex));
                ZonedDateTime memberUntil = Converters.parseTime(cursor.isNull(memberUntilIndex) ? null : cursor.getString(memberUntilIndex));
                // The integer flag reads as true for any non-zero value, for example 1, and as
                // false for 0.
                boolean isSubscriber = cursor.getInt(isSubscriberIndex) != 0;
                Avatar avatar;
                // Avatar stays null only when both image columns are NULL. If either has a value,
                // an Avatar is built, with null for the missing side.
                if (cursor.isNull(originalIndex) && cursor.isNull(thumbnailIndex)) {
                    avatar = null;
                } else {
                    String original = cursor.isNull(originalIndex) ? null : cursor.getString(originalIndex);
                    String thumbnail = cursor.isNull(thumbnailIndex) ? null : cursor.getString(thumbnailIndex);
                    avatar = new Avatar(original, thumbnail);
                }
                // If any of the four local-state columns is non-NULL, all four are read and a
                // LocalData is built. With all four NULL, localData stays null.
                if (!cursor.isNull(smokeDisclaimerIndex) || (!cursor.isNull(lastFavoritesRefreshIndex) || (!cursor.isNull(forceConnectDismissedIndex) || !cursor.isNull(environmentIndex)))) {
                    boolean smokeDisclaimerWasShown = cursor.getInt(smokeDisclaimerIndex) != 0;
                    long lastFavoritesRefresh = cursor.getLong(lastFavoritesRefreshIndex);
                    long forceConnectDismissedUntil = cursor.getLong(forceConnectDismissedIndex);
                    ApiClient.Environment environment = UserDaoImpl.environmentFromString(userDaoImpl, cursor.getString(environmentIndex));
                    localData = new User.LocalData(smokeDisclaimerWasShown, lastFavoritesRefresh, forceConnectDismissedUntil, environment);
                    result = localData;
                }
                // This replaces the earlier assignment to result, so a found row always produces a
                // User.
                result = new User(id, email, userName, createdAt, avatar, instagramUsername, roadpassId, token, primaryVehicle, secondaryVehicle, reviewIds, photoIds, memberUntil, isSubscriber, localData);
            }
        }
        finally {
            // Only the cursor is closed here. The query stays in place for later calls.
            cursor.close();
        }
        return result;
    }

    /**
     * The query is released only here, when the garbage collector finalizes this task, because
     * call leaves it in place.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
