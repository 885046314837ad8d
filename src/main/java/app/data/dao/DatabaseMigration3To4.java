/*
 * Room migration from version 3 to 4 that creates the User table and adds a userId column to
 * Favorite, RecentCampground and RecentSearch. SQLite cannot change a primary key in place, so
 * each of those three tables is rebuilt in four steps: create a _new_ copy that has a userId
 * column, copy the old rows across, drop the old table, then rename the copy. The copy statements
 * leave userId out of their column lists, so every carried-over row takes the default 0.
 */
package app.data.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigration3To4
extends Migration {
    public DatabaseMigration3To4() {
        super(3, 4);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // User is new in this version, so it starts empty. Apart from id, only email, userName,
        // createdAt, reviewIds, photoIds and isSubscriber reject NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `email` TEXT NOT NULL, `userName` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `instagramUsername` TEXT, `roadpassId` TEXT, `token` TEXT, `primaryVehicle` TEXT, `secondaryVehicle` TEXT, `reviewIds` TEXT NOT NULL, `photoIds` TEXT NOT NULL, `memberUntil` TEXT, `isSubscriber` INTEGER NOT NULL, `original` TEXT, `thumbnail` TEXT, `smokeDisclaimerWasShown` INTEGER, `lastFavoritesRefresh` INTEGER, `forceConnectDismissedUntil` INTEGER, `environmentLoggedInto` TEXT, PRIMARY KEY(`id`))");
        // The key becomes (userId, campgroundId), so one campground may appear once for each user.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_Favorite` (`userId` INTEGER NOT NULL DEFAULT 0, `campgroundId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `campgroundId`))");
        // Only campgroundId is copied, so every existing favorite ends up under userId 0.
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_Favorite` (`campgroundId`) SELECT `campgroundId` FROM `Favorite`");
        // Dropping the old table before the rename frees the name Favorite for the rebuilt table.
        supportSQLiteDatabase.execSQL("DROP TABLE `Favorite`");
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_Favorite` RENAME TO `Favorite`");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecentCampground` (`userId` INTEGER NOT NULL DEFAULT 0, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `timestamp` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`userId`, `id`))");
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_RecentCampground` (`subtitle`,`id`,`title`,`category`,`timestamp`) SELECT `subtitle`,`id`,`title`,`category`,`timestamp` FROM `RecentCampground`");
        supportSQLiteDatabase.execSQL("DROP TABLE `RecentCampground`");
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_RecentCampground` RENAME TO `RecentCampground`");
        // Dropping a table also removes its indexes, so they are created again on the renamed
        // table. No index is created for Favorite here.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentCampground_timestamp` ON `RecentCampground` (`timestamp`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentCampground_title` ON `RecentCampground` (`title`)");
        // The key widens from (type, id) to (userId, type, id), and subtitle, added in version 3,
        // is carried along.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecentSearch` (`userId` INTEGER NOT NULL DEFAULT 0, `type` TEXT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `timestamp` TEXT NOT NULL, `resultCount` INTEGER NOT NULL, `category` TEXT, PRIMARY KEY(`userId`, `type`, `id`))");
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_RecentSearch` (`resultCount`,`subtitle`,`id`,`type`,`title`,`category`,`timestamp`) SELECT `resultCount`,`subtitle`,`id`,`type`,`title`,`category`,`timestamp` FROM `RecentSearch`");
        supportSQLiteDatabase.execSQL("DROP TABLE `RecentSearch`");
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_RecentSearch` RENAME TO `RecentSearch`");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentSearch_timestamp` ON `RecentSearch` (`timestamp`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentSearch_title` ON `RecentSearch` (`title`)");
    }
}
