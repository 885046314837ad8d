/*
 * Room database that hands out four DAOs from one shared instance; getInstance checks INSTANCE
 * before and again inside the lock, so concurrent first callers build only one database.
 */
package com.selvitix.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.dao.FavoriteDao
import app.data.dao.RecentCampgroundDao
import app.data.dao.RecentSearchDao
import app.data.dao.UserDao

abstract class CampDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun recentCampgroundDao(): RecentCampgroundDao
    abstract fun recentSearchDao(): RecentSearchDao
    abstract fun favoriteDao(): FavoriteDao


    companion object {
        @Volatile
        private var INSTANCE: CampDatabase? = null

        fun getInstance(context: Context): CampDatabase {
            return INSTANCE ?: synchronized(this) {
                // Built from the application context, so the singleton keeps no activity alive;
                // fallbackToDestructiveMigration makes Room drop and recreate the tables on a
                // version change with no migration, losing stored rows.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    CampDatabase::class.java,
                    "selvitix.db"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
