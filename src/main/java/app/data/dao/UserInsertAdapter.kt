/*
 * Writes a User as one row of the User table, binding nineteen placeholders in column order.
 * Nullable strings become SQL NULL, times become ISO offset text via Converters, the two id lists
 * become JSON text through Converters.gson, and booleans become 1 or 0. The nested avatar and
 * localData objects are flattened into their own columns, and the environment value is turned into
 * text by UserDaoImpl.environmentToString.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

import com.selvitix.database.CampDatabase
import com.selvitix.models.User

class UserInsertAdapter(val converter: UserDaoImpl, database: CampDatabase) :
    EntityInsertionAdapter<User>(database) {
    /**
     * INSERT OR REPLACE means that inserting a User whose key already exists overwrites that row
     * instead of failing.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `User` (`id`,`email`,`userName`,`createdAt`,`instagramUsername`,`roadpassId`,`token`,`primaryVehicle`,`secondaryVehicle`,`reviewIds`,`photoIds`,`memberUntil`,`isSubscriber`,`original`,`thumbnail`,`smokeDisclaimerWasShown`,`lastFavoritesRefresh`,`forceConnectDismissedUntil`,`environmentLoggedInto`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: User,
    ) {
        statement.bindLong(1, entity.id)
        if (entity.email == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.email)
        }
        if (entity.userName == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.userName)
        }
        val isoFormatter = Converters.isoFormatter
        // A null createdAt is stored as NULL; otherwise it is stored as ISO offset text.
        val dateTmp = Converters.formatTime(entity.createdAt)
        if (dateTmp == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, dateTmp)
        }
        if (entity.instagramUsername == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.instagramUsername)
        }
        if (entity.roadpassId == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.roadpassId)
        }
        if (entity.token == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.token)
        }
        if (entity.primaryVehicle == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, entity.primaryVehicle)
        }
        if (entity.secondaryVehicle == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, entity.secondaryVehicle)
        }
        val reviewIdsTmp = entity.reviewIds
        // Both id lists are always bound as JSON text, never as NULL; for example, a list holding
        // 3 and 7 is stored as [3,7].
        val reviewIdsTmpJson = Converters.gson.toJson(reviewIdsTmp)
        statement.bindString(10, reviewIdsTmpJson)
        val photoIdsTmp = entity.photoIds
        val photoIdsTmpJson = Converters.gson.toJson(photoIdsTmp)
        statement.bindString(11, photoIdsTmpJson)
        // memberUntil follows the same rule as createdAt: NULL when absent, ISO offset text
        // otherwise.
        val memberUntil = Converters.formatTime(entity.memberUntil)
        if (memberUntil == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, memberUntil)
        }
        // SQLite has no boolean column type, so true is stored as 1 and false as 0.
        val _tmp = if (entity.isSubscriber) 1L else 0L
        statement.bindLong(13, _tmp)
        val avatar = entity.avatar
        // With no avatar both image columns are NULL. With an avatar, original and thumbnail are
        // each bound, or set to NULL, on their own.
        if (avatar != null) {
            if (avatar.original == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, avatar.original)
            }
            if (avatar.thumbnail == null) {
                statement.bindNull(15)
            } else {
                statement.bindString(15, avatar.thumbnail)
            }
        } else {
            statement.bindNull(14)
            statement.bindNull(15)
        }
        // localData is read without a null check and spread over columns 16 to 19; the two long
        // fields are bound as they are.
        val localData = entity.localData
        val _tmp_1 = if (localData.smokeDisclaimerWasShown) 1L else 0L
        statement.bindLong(16, _tmp_1)
        statement.bindLong(17, localData.lastFavoritesRefresh)
        statement.bindLong(18, localData.forceConnectDismissedUntil)
        val environmentLoggedIntoTmp = localData.environmentLoggedInto
        if (environmentLoggedIntoTmp == null) {
            statement.bindNull(19)
        } else {
            // A null environment is stored as NULL; otherwise the string that environmentToString
            // returns is bound.
            statement.bindString(19, UserDaoImpl.environmentToString(environmentLoggedIntoTmp))
        }
    }
}
