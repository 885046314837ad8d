/*
 * Implements the Room database for four tables, Favorite, RecentCampground, RecentSearch and User,
 * at schema version 5. Room calls createOpenHelper, whose delegate creates the tables, drops them
 * on a destructive migration, checks each table's columns and indices on open, and records the
 * open database for the invalidation tracker. The table names given to the tracker, the CREATE
 * statements and the validation maps must all describe the same schema. The hash inserted into
 * room_master_table must equal the identity hash passed to RoomOpenHelper. DAO objects are built
 * lazily, one per database instance, and each receives this database.
 */
package com.selvitix.database;

import android.content.Context;

import app.data.dao.DatabaseMigration1To2;
import app.data.dao.DatabaseMigration2To3;
import app.data.dao.DatabaseMigration3To4;
import app.data.dao.DatabaseMigration4To5;
import app.data.dao.FavoriteDao;
import app.data.dao.FavoriteDaoImpl;
import app.data.dao.RecentCampgroundDao;
import app.data.dao.RecentCampgroundDaoImpl;
import app.data.dao.RecentSearchDao;
import app.data.dao.RecentSearchDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CampDatabase_Impl extends CampDatabase {
    /**
     * These are volatile for the double-checked lazy creation in the accessors below.
     */
    public volatile FavoriteDaoImpl favoriteDao;
    public volatile RecentCampgroundDaoImpl recentCampgroundDao;
    public volatile RecentSearchDaoImpl recentSearchDao;
    public volatile UserDaoImpl userDao;

    /**
     * Lists the four tables whose changes observers can watch; the two empty maps mean no shadow
     * tables and no views. Any table added to the schema has to be named here too for change
     * tracking to cover it.
     */
    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Favorite", "RecentCampground", "RecentSearch", "User");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // The 5 given to the delegate is the schema version. The first string after the delegate
        // is the identity hash and must equal the value written into room_master_table in
        // createAllTables.
        RoomOpenHelper schemaHelper = new RoomOpenHelper(databaseConfig, new RoomOpenHelper.Delegate(5) {
            // Builds the full schema at the current version. Each userId column defaults to 0, and
            // every table keys on userId plus its own id columns, except User, which is keyed on
            // id alone.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase supportDb) {
                supportDb.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`userId` INTEGER NOT NULL DEFAULT 0, `campgroundId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `campgroundId`))");
                supportDb.execSQL("CREATE TABLE IF NOT EXISTS `RecentCampground` (`userId` INTEGER NOT NULL DEFAULT 0, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `timestamp` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`userId`, `id`))");
                // These are non-unique indices; the same names and columns must appear in the
                // Index sets that onValidateSchema checks.
                supportDb.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentCampground_timestamp` ON `RecentCampground` (`timestamp`)");
                supportDb.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentCampground_title` ON `RecentCampground` (`title`)");
                supportDb.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearch` (`userId` INTEGER NOT NULL DEFAULT 0, `type` TEXT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `timestamp` TEXT NOT NULL, `resultCount` INTEGER NOT NULL, `category` TEXT, `filters` TEXT, PRIMARY KEY(`userId`, `type`, `id`))");
                supportDb.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentSearch_timestamp` ON `RecentSearch` (`timestamp`)");
                supportDb.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentSearch_title` ON `RecentSearch` (`title`)");
                supportDb.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `email` TEXT NOT NULL, `userName` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `instagramUsername` TEXT, `roadpassId` TEXT, `token` TEXT, `primaryVehicle` TEXT, `secondaryVehicle` TEXT, `reviewIds` TEXT NOT NULL, `photoIds` TEXT NOT NULL, `memberUntil` TEXT, `isSubscriber` INTEGER NOT NULL, `original` TEXT, `thumbnail` TEXT, `smokeDisclaimerWasShown` INTEGER, `lastFavoritesRefresh` INTEGER, `forceConnectDismissedUntil` INTEGER, `environmentLoggedInto` TEXT, PRIMARY KEY(`id`))");
                supportDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id keeps the master table to a single row, so INSERT OR REPLACE
                // overwrites that row when this runs again.
                supportDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '620262695507af1dc51f9181e5def7bd')");
            }

            // Used for a destructive migration: the four tables are removed first, and only then
            // is each registered callback told through onDestructiveMigration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase supportDb) {
                supportDb.execSQL("DROP TABLE IF EXISTS `Favorite`");
                supportDb.execSQL("DROP TABLE IF EXISTS `RecentCampground`");
                supportDb.execSQL("DROP TABLE IF EXISTS `RecentSearch`");
                supportDb.execSQL("DROP TABLE IF EXISTS `User`");
                // A null callback list means nothing was registered, so no callback runs.
                List list = CampDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CampDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportDb);
                    }
                }
            }

            // Only forwards creation to the registered callbacks; the tables themselves come from
            // createAllTables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase supportDb) {
                List list = CampDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CampDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportDb);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase supportDb) {
                // mDatabase is set first, so the invalidation tracker setup and the onOpen
                // callbacks that follow can already use this database.
                CampDatabase_Impl.this.mDatabase = supportDb;
                CampDatabase_Impl.this.internalInitInvalidationTracker(supportDb);
                List list = CampDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CampDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportDb);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase supportDb) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase supportDb) {
                // Removes FTS sync triggers before migrations change the tables.
                DBUtil.dropFtsSyncTriggers(supportDb);
            }

            // Compares each table, in the order Favorite, RecentCampground, RecentSearch, User,
            // with what TableInfo.read finds in the database. It returns a failed result for the
            // first mismatch, naming the expected and the found layouts, and checks no later table
            // once one fails.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDb) {
                // The fourth Column argument is the primary-key position, and 0 means not part of
                // the key. Favorite has PRIMARY KEY(userId, campgroundId), so userId is 1 and
                // campgroundId is 2. The "0" default matches DEFAULT 0, and true matches NOT NULL.
                HashMap hashMap = new HashMap(2);
                hashMap.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, "0", 1));
                hashMap.put("campgroundId", new TableInfo.Column("campgroundId", "INTEGER", true, 2, null, 1));
                TableInfo tableInfo = new TableInfo("Favorite", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportDb, "Favorite");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "Favorite(com.selvitix.models.Favorite).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // RecentCampground keys on userId (position 1) and id (position 2). subtitle is
                // the only nullable column, matching the missing NOT NULL in its CREATE statement.
                HashMap hashMap2 = new HashMap(6);
                hashMap2.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, "0", 1));
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, 1));
                hashMap2.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap2.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
                hashMap2.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                hashMap2.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                // The empty set means no foreign keys. The second set must list both indices
                // exactly as createAllTables creates them, or validation fails.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(2);
                hashSet2.add(new TableInfo.Index("index_RecentCampground_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_RecentCampground_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
                TableInfo tableInfo2 = new TableInfo("RecentCampground", hashMap2, hashSet, hashSet2);
                TableInfo read2 = TableInfo.read(supportDb, "RecentCampground");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecentCampground(com.selvitix.models.RecentCampground).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // RecentSearch has a three-column key: userId 1, type 2 and id 3, in the same
                // order as PRIMARY KEY(userId, type, id). subtitle, category and filters are the
                // nullable columns.
                HashMap hashMap3 = new HashMap(9);
                hashMap3.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, "0", 1));
                hashMap3.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, 1));
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 3, null, 1));
                hashMap3.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap3.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
                hashMap3.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                hashMap3.put("resultCount", new TableInfo.Column("resultCount", "INTEGER", true, 0, null, 1));
                hashMap3.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                hashMap3.put("filters", new TableInfo.Column("filters", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(2);
                hashSet4.add(new TableInfo.Index("index_RecentSearch_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
                hashSet4.add(new TableInfo.Index("index_RecentSearch_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
                TableInfo tableInfo3 = new TableInfo("RecentSearch", hashMap3, hashSet3, hashSet4);
                TableInfo read3 = TableInfo.read(supportDb, "RecentSearch");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecentSearch(com.selvitix.models.RecentSearch).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // User keys on id alone. Each column flagged false here is one declared without
                // NOT NULL, such as smokeDisclaimerWasShown.
                HashMap hashMap4 = new HashMap(19);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                hashMap4.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                hashMap4.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                hashMap4.put("instagramUsername", new TableInfo.Column("instagramUsername", "TEXT", false, 0, null, 1));
                hashMap4.put("roadpassId", new TableInfo.Column("roadpassId", "TEXT", false, 0, null, 1));
                hashMap4.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                hashMap4.put("primaryVehicle", new TableInfo.Column("primaryVehicle", "TEXT", false, 0, null, 1));
                hashMap4.put("secondaryVehicle", new TableInfo.Column("secondaryVehicle", "TEXT", false, 0, null, 1));
                hashMap4.put("reviewIds", new TableInfo.Column("reviewIds", "TEXT", true, 0, null, 1));
                hashMap4.put("photoIds", new TableInfo.Column("photoIds", "TEXT", true, 0, null, 1));
                hashMap4.put("memberUntil", new TableInfo.Column("memberUntil", "TEXT", false, 0, null, 1));
                hashMap4.put("isSubscriber", new TableInfo.Column("isSubscriber", "INTEGER", true, 0, null, 1));
                hashMap4.put("original", new TableInfo.Column("original", "TEXT", false, 0, null, 1));
                hashMap4.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
                hashMap4.put("smokeDisclaimerWasShown", new TableInfo.Column("smokeDisclaimerWasShown", "INTEGER", false, 0, null, 1));
                hashMap4.put("lastFavoritesRefresh", new TableInfo.Column("lastFavoritesRefresh", "INTEGER", false, 0, null, 1));
                hashMap4.put("forceConnectDismissedUntil", new TableInfo.Column("forceConnectDismissedUntil", "INTEGER", false, 0, null, 1));
                hashMap4.put("environmentLoggedInto", new TableInfo.Column("environmentLoggedInto", "TEXT", false, 0, null, 1));
                TableInfo tableInfo4 = new TableInfo("User", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportDb, "User");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "User(com.selvitix.models.User).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Reached only when all four tables match their expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "620262695507af1dc51f9181e5def7bd", "dca3576603a5fc7e0fb1d05e4321849d");
        // A null context cannot build the helper configuration, so an IllegalArgumentException is
        // thrown instead.
        Context context = databaseConfig.context;
        if (context != null) {
            // The factory from the configuration opens the database named databaseConfig.name, and
            // a null name gives an in-memory database. schemaHelper is the callback that runs the
            // create, migrate and validate steps.
            return databaseConfig.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfig.name, schemaHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Any failed DELETE skips setTransactionSuccessful, so endTransaction rolls back and no table
     * is left half cleared. With no foreign keys declared, the order of the deletes does not
     * matter.
     */
    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // The four tables are emptied in one transaction.
        beginTransaction();
        try {
            // getWritableDatabase opens the database first if it is not open yet.
            SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
            db.execSQL("DELETE FROM `Favorite`");
            db.execSQL("DELETE FROM `RecentCampground`");
            db.execSQL("DELETE FROM `RecentSearch`");
            db.execSQL("DELETE FROM `User`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Returns the four migration objects in order and builds new instances on every call.
     */
    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new DatabaseMigration1To2(), new DatabaseMigration2To3(), new DatabaseMigration3To4(), new DatabaseMigration4To5());
    }

    /**
     * No auto-migration specs are required, so Room has none to supply.
     */
    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Each DAO interface maps to an empty list, which tells Room that none of them needs a type
     * converter instance.
     */
    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(FavoriteDao.class, Collections.emptyList());
        hashMap.put(RecentCampgroundDao.class, Collections.emptyList());
        hashMap.put(RecentSearchDao.class, Collections.emptyList());
        hashMap.put(UserDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * The fast path reads the volatile field without locking. Only when it is null does the method
     * lock this database, test again and create a FavoriteDaoImpl, so concurrent first calls still
     * share one instance.
     */
    @Override // com.selvitix.database.CampDatabase
    public final FavoriteDao favoriteDao() {
        FavoriteDaoImpl favoriteDaoImpl;
        if (this.favoriteDao != null) {
            return this.favoriteDao;
        }
        synchronized (this) {
            if (this.favoriteDao == null) {
                this.favoriteDao = new FavoriteDaoImpl(this);
            }
            favoriteDaoImpl = this.favoriteDao;
        }
        return favoriteDaoImpl;
    }

    /**
     * Same locked re-check as favoriteDao; the local variable returns the instance seen while
     * holding the lock.
     */
    @Override // com.selvitix.database.CampDatabase
    public final RecentCampgroundDao recentCampgroundDao() {
        RecentCampgroundDaoImpl recentCampgroundDaoImpl;
        if (this.recentCampgroundDao != null) {
            return this.recentCampgroundDao;
        }
        synchronized (this) {
            if (this.recentCampgroundDao == null) {
                this.recentCampgroundDao = new RecentCampgroundDaoImpl(this);
            }
            recentCampgroundDaoImpl = this.recentCampgroundDao;
        }
        return recentCampgroundDaoImpl;
    }

    /**
     * Same pattern: one RecentSearchDaoImpl is created on first use and reused after that.
     */
    @Override // com.selvitix.database.CampDatabase
    public final RecentSearchDao recentSearchDao() {
        RecentSearchDaoImpl recentSearchDaoImpl;
        if (this.recentSearchDao != null) {
            return this.recentSearchDao;
        }
        synchronized (this) {
            if (this.recentSearchDao == null) {
                this.recentSearchDao = new RecentSearchDaoImpl(this);
            }
            recentSearchDaoImpl = this.recentSearchDao;
        }
        return recentSearchDaoImpl;
    }

    /**
     * Same pattern for UserDaoImpl, which receives this database when it is constructed.
     */
    @Override // com.selvitix.database.CampDatabase
    public final UserDao userDao() {
        UserDaoImpl userDaoImpl;
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new UserDaoImpl(this);
            }
            userDaoImpl = this.userDao;
        }
        return userDaoImpl;
    }
}
