/*
 * Room migration from schema version 1 to 2 that adds the RecentSearch table and two indexes on
 * it. Every statement uses IF NOT EXISTS, so running it against a database that already has them
 * does not fail.
 */
package app.data.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigration1To2
extends Migration {
    public DatabaseMigration1To2() {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The composite key (type, id) allows a given id once per type, so a second row with the
        // same pair conflicts.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearch` (`timestamp` TEXT NOT NULL, `type` TEXT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `resultCount` INTEGER NOT NULL, `category` TEXT, PRIMARY KEY(`type`, `id`))");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentSearch_timestamp` ON `RecentSearch` (`timestamp`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentSearch_title` ON `RecentSearch` (`title`)");
    }
}
