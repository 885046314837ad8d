/*
 * Room migration from version 4 to 5 that adds a nullable filters column to RecentSearch. Existing
 * rows read NULL in that column.
 */
package app.data.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigration4To5
extends Migration {
    public DatabaseMigration4To5() {
        super(4, 5);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("ALTER TABLE `RecentSearch` ADD COLUMN `filters` TEXT DEFAULT NULL");
    }
}
