package app.data.dao

import com.selvitix.database.CampDatabase
import com.selvitix.models.User
import e4.n_2
import i4.f_2

/**
 * Binds every field of a User, including its avatar and localData, into one row of the User table.
 */
class UserInsertAdapter(val converter: UserDaoImpl, database: CampDatabase) :
    n_2<User>(database) {
    /**
     * The placeholders follow the column list, so position 1 is id and 19 is
     * environmentLoggedInto. Every index used in d() must keep this order. OR REPLACE means a row
     * that clashes on a unique key is deleted and rewritten, not kept.
     */
    override fun b(): String =
        "INSERT OR REPLACE INTO `User` (`id`,`email`,`userName`,`createdAt`,`instagramUsername`,`roadpassId`,`token`,`primaryVehicle`,`secondaryVehicle`,`reviewIds`,`photoIds`,`memberUntil`,`isSubscriber`,`original`,`thumbnail`,`smokeDisclaimerWasShown`,`lastFavoritesRefresh`,`forceConnectDismissedUntil`,`environmentLoggedInto`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun d(
        statement: f_2,
        entity: User,
    ) {
        statement.t(entity.id, 1)
        if (entity.email == null) {
            statement.U(2)
        } else {
            statement.o(2, entity.email)
        }
        if (entity.userName == null) {
            statement.U(3)
        } else {
            statement.o(3, entity.userName)
        }
        val isoFormatter = Converters.isoFormatter
        // Stored as ISO offset text. A null createdAt leaves column 4 empty.
        val dateTmp = Converters.formatTime(entity.createdAt)
        if (dateTmp == null) {
            statement.U(4)
        } else {
            statement.o(4, dateTmp)
        }
        if (entity.instagramUsername == null) {
            statement.U(5)
        } else {
            statement.o(5, entity.instagramUsername)
        }
        if (entity.roadpassId == null) {
            statement.U(6)
        } else {
            statement.o(6, entity.roadpassId)
        }
        if (entity.token == null) {
            statement.U(7)
        } else {
            statement.o(7, entity.token)
        }
        if (entity.primaryVehicle == null) {
            statement.U(8)
        } else {
            statement.o(8, entity.primaryVehicle)
        }
        if (entity.secondaryVehicle == null) {
            statement.U(9)
        } else {
            statement.o(9, entity.secondaryVehicle)
        }
        // Unlike the other nullable columns, both ID lists are always written as Gson JSON text. A
        // null list becomes the text null, not an empty column.
        val reviewIdsTmp = entity.reviewIds
        val reviewIdsTmpJson = Converters.gson.toJson(reviewIdsTmp)
        statement.o(10, reviewIdsTmpJson)
        val photoIdsTmp = entity.photoIds
        val photoIdsTmpJson = Converters.gson.toJson(photoIdsTmp)
        statement.o(11, photoIdsTmpJson)
        val memberUntil = Converters.formatTime(entity.memberUntil)
        if (memberUntil == null) {
            statement.U(12)
        } else {
            statement.o(12, memberUntil)
        }
        // The Boolean is stored as 1 or 0.
        val _tmp = if (entity.isSubscriber) 1L else 0L
        statement.t(_tmp, 13)
        // The avatar is flattened into two columns. With no avatar, both original and thumbnail
        // are left empty.
        val avatar = entity.avatar
        if (avatar != null) {
            if (avatar.original == null) {
                statement.U(14)
            } else {
                statement.o(14, avatar.original)
            }
            if (avatar.thumbnail == null) {
                statement.U(15)
            } else {
                statement.o(15, avatar.thumbnail)
            }
        } else {
            statement.U(14)
            statement.U(15)
        }
        // localData is read without a null check, so the non-null type is what keeps this from
        // throwing. Both Long fields go in as is.
        val localData = entity.localData
        val _tmp_1 = if (localData.isSmokeDisclaimerWasShown) 1L else 0L
        statement.t(_tmp_1, 16)
        statement.t(localData.lastFavoritesRefresh, 17)
        statement.t(localData.forceConnectDismissedUntil, 18)
        // The environment goes through the same string converter as UserDaoImpl, so a read can map
        // it back.
        val environmentLoggedIntoTmp = localData.environmentLoggedInto
        if (environmentLoggedIntoTmp == null) {
            statement.U(19)
        } else {
            statement.o(19, UserDaoImpl.environmentToString(environmentLoggedIntoTmp))
        }
    }
}
