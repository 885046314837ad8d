/*
 * Room migration from version 2 to 3. It gives RecentSearch a nullable subtitle column and creates
 * the RecentCampground table, keyed by id alone, with indexes on timestamp and title.
 */
package app.data.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigration2To3
extends Migration {
    public DatabaseMigration2To3() {
        super(2, 3);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Existing rows read NULL in the new column, so no copy step is needed.
        supportSQLiteDatabase.execSQL("ALTER TABLE `RecentSearch` ADD COLUMN `subtitle` TEXT DEFAULT NULL");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `RecentCampground` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `timestamp` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`id`))");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentCampground_timestamp` ON `RecentCampground` (`timestamp`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentCampground_title` ON `RecentCampground` (`title`)");
    }
}
