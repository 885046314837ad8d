/*
 * Room data access for the RecentSearch table. syncWithServer turns a finished search into a
 * RecentSearch row and stores it through insertSearch, while search and getRecent read a user's
 * newest rows back into objects. Enum columns hold their constant names and timestamps hold ISO
 * offset text from Converters, and the two string-to-enum helpers near the end reverse those names
 * when reading. Rows written without a signed-in user carry userId 0 until updateUserId moves them
 * to a real id, and deleteOlderThan prunes by timestamp. Each of the two shared statements is
 * acquired before a write and released after it.
 */
package app.data.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import android.app.Application
import android.database.Cursor
import android.os.CancellationSignal
import app.campground.SearchQuery
import app.campground.buildSignalsKey
import com.selvitix.android.R
import com.selvitix.domain.ApiFilter
import com.selvitix.domain.CampgroundCategory
import com.selvitix.domain.SuggestionType
import com.selvitix.models.RecentSearch
import com.selvitix.models.User
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.Callable

class RecentSearchDaoImpl(val database: RoomDatabase) :
    RecentSearchDao {
    /**
     * Binds one RecentSearch to the nine placeholders in column order. INSERT OR REPLACE makes a
     * row that collides on the table's key overwrite the old row instead of failing.
     */
    val recentSearchInsertAdapter = object : EntityInsertionAdapter<RecentSearch>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `RecentSearch` (`userId`,`type`,`id`,`title`,`subtitle`,`timestamp`,`resultCount`,`category`,`filters`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(
            statement: SupportSQLiteStatement,
            entity: RecentSearch,
        ) {
            statement.bindLong(1, entity.userId)
            if (entity.type == null) {
                statement.bindNull(2)
            } else {
                // Stores the constant's name. stringToSuggestionType maps the same names back, so
                // both lists must change together or reads of a new name will throw.
                val type = when (entity.type) {
                    SuggestionType.CATEGORY -> "CATEGORY"
                    SuggestionType.CAMPGROUND -> "CAMPGROUND"
                    SuggestionType.CITY -> "CITY"
                    SuggestionType.STATE -> "STATE"
                    SuggestionType.PLACE -> "PLACE"
                    SuggestionType.TEXT -> "TEXT"
                }
                statement.bindString(2, type)
            }
            statement.bindLong(3, entity.id)
            if (entity.title == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.title)
            }
            if (entity.subtitle == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.subtitle)
            }
            val isoFormatter = Converters.isoFormatter
            // The timestamp is stored as ISO offset text, so ORDER BY timestamp and the < in
            // DeleteOlderThanQuery compare these strings as text, not as instants.
            val dateTmp = Converters.formatTime(entity.timestamp)
            if (dateTmp == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, dateTmp)
            }
            statement.bindLong(7, entity.resultCount.toLong())
            if (entity.category == null) {
                statement.bindNull(8)
            } else {
                // Same name-based storage as the type column; stringToPlaceType is its reverse and
                // must list the same names.
                val category = when (entity.category) {
                    CampgroundCategory.PUBLIC -> "PUBLIC"
                    CampgroundCategory.RV -> "RV"
                    CampgroundCategory.PARKING -> "PARKING"
                    CampgroundCategory.DUMP -> "DUMP"
                }
                statement.bindString(8, category)
            }
            if (entity.filters == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.filters)
            }
        }
    }
    /**
     * Compiled statements shared by every call on this DAO; each use acquires one and must release
     * it so the next call can reuse it.
     */
    val deleteOlderAdapter: SharedSQLiteStatement = DeleteOlderThanQuery(database)
    val updateUserIdAdapter: SharedSQLiteStatement = UpdateUserIdQuery(database)

    /**
     * Hands every row saved under userId 0, the id syncWithServer uses when no user is signed in,
     * to userId. The outer finally releases the statement even when beginTransaction or the update
     * throws.
     */
    override suspend fun updateUserId(userId: Long) = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            @Throws(Exception::class)
            override fun call() {
                val _stmt: SupportSQLiteStatement = updateUserIdAdapter.acquire()
                var _argIndex = 1
                _stmt.bindLong(_argIndex, userId)
                try {
                    database.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    updateUserIdAdapter.release(_stmt)
                }
            }
        }
    )

    /**
     * Deletes rows whose stored timestamp text sorts below the cutoff's text and returns how many
     * rows went, for example 4 when four rows were older.
     */
    override suspend fun deleteOlderThan(timestamp: ZonedDateTime): Int =
        CoroutinesRoom.execute(database, true,
            object : Callable<Int> {
                @Throws(Exception::class)
                override fun call(): Int {
                    val _stmt: SupportSQLiteStatement = deleteOlderAdapter.acquire()
                    var _argIndex = 1
                    val isoFormatter = Converters.isoFormatter
                    val _tmpStr = Converters.formatTime(timestamp)
                    if (_tmpStr == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindString(_argIndex, _tmpStr)
                    }
                    // The statement is released in the same finally, after endTransaction, whether
                    // the delete succeeded or threw.
                    database.beginTransaction()
                    try {
                        val _result: Int = _stmt.executeUpdateDelete()
                        database.setTransactionSuccessful()
                        return _result
                    } finally {
                        database.endTransaction()
                        deleteOlderAdapter.release(_stmt)
                    }
                }
            }
        )

    /**
     * Returns at most three of the user's rows, newest first, whose title contains searchTerm.
     */
    override suspend fun search(
        userId: Long,
        searchTerm: String?,
    ): List<RecentSearch> {
        // The pattern is built in SQL, so % or _ inside searchTerm act as wildcards. A NULL
        // searchTerm makes the concatenation and the LIKE NULL, so no row matches.
        val _sql = """
        SELECT * FROM RecentSearch WHERE (userId = ?) AND (title LIKE '%' || ? || '%') ORDER BY timestamp DESC LIMIT 3
    """.trimIndent()
        // The query object is taken from Room's pool here and goes back only in the finally inside
        // call, after the cursor is closed.
        val _statement = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _statement.bindLong(_argIndex, userId)
        _argIndex = 2
        if (searchTerm == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, searchTerm)
        }
        // false runs the read without a transaction wrapper.
        return CoroutinesRoom.execute(database, false,
            CancellationSignal(),
            object : Callable<List<RecentSearch>> {
                @Throws(Exception::class)
                override fun call(): List<RecentSearch> {
                    val _cursor: Cursor =
                        query(database, _statement, false, null)
                    try {
                        // Column positions are looked up once by name before the loop; a missing
                        // column throws before any row is read.
                        val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
                        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                        val _cursorIndexOfSubtitle = getColumnIndexOrThrow(_cursor, "subtitle")
                        val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
                        val _cursorIndexOfResultCount = getColumnIndexOrThrow(_cursor, "resultCount")
                        val _cursorIndexOfCategory = getColumnIndexOrThrow(_cursor, "category")
                        val _cursorIndexOfFilters = getColumnIndexOrThrow(_cursor, "filters")
                        // Sized to the cursor's row count, which the LIMIT keeps at three or
                        // fewer.
                        val _result = ArrayList<RecentSearch>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: RecentSearch
                            val _tmpUserId: Long
                            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                            val _tmpType: SuggestionType?
                            val _tmp: String?
                            _tmp = _cursor.getString(_cursorIndexOfType)
                            // Text that matches no constant throws IllegalArgumentException here
                            // and fails the whole read, not just this row.
                            _tmpType = stringToSuggestionType(_tmp)
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                            }
                            val _tmpSubtitle: String?
                            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                                _tmpSubtitle = null
                            } else {
                                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle)
                            }
                            val _tmpTimestamp: ZonedDateTime?
                            val _tmp_1: String?
                            _tmp_1 = if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfTimestamp)
                            }
                            // NULL or blank timestamp text becomes null at this step.
                            _tmpTimestamp = Converters.parseTime(_tmp_1)
                            val _tmpResultCount: Int
                            _tmpResultCount = _cursor.getInt(_cursorIndexOfResultCount)
                            val _tmpCategory: CampgroundCategory?
                            val _tmp_2: String?
                            _tmp_2 = _cursor.getString(_cursorIndexOfCategory)
                            _tmpCategory = stringToPlaceType(_tmp_2)
                            val _tmpFilters: String?
                            if (_cursor.isNull(_cursorIndexOfFilters)) {
                                _tmpFilters = null
                            } else {
                                _tmpFilters = _cursor.getString(_cursorIndexOfFilters)
                            }
                            // A row holding NULL in type, title or timestamp makes the matching !!
                            // throw NullPointerException, which ends the whole query.
                            _item = RecentSearch(
                                _tmpUserId,
                                _tmpType!!,
                                _tmpId,
                                _tmpTitle!!,
                                _tmpSubtitle,
                                _tmpTimestamp!!,
                                _tmpResultCount,
                                _tmpCategory,
                                _tmpFilters
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Runs on success and on any exception thrown while mapping, so the cursor
                        // is closed and the query returned to the pool in both cases.
                        _cursor.close()
                        _statement.release()
                    }
                }
            }
        )
    }

    /**
     * Same row mapping as search, with no title filter and up to five rows, newest first by
     * timestamp text.
     */
    override suspend fun getRecent(userId: Long): List<RecentSearch> {
        val _sql = """
        SELECT * FROM RecentSearch WHERE (userId = ?) ORDER BY timestamp DESC LIMIT 5
    """.trimIndent()
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, userId)
        return CoroutinesRoom.execute(database, false,
            CancellationSignal(),
            object : Callable<List<RecentSearch>> {
                @Throws(Exception::class)
                override fun call(): List<RecentSearch> {
                    val _cursor: Cursor =
                        query(database, _statement, false, null)
                    try {
                        val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "userId")
                        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                        val _cursorIndexOfSubtitle = getColumnIndexOrThrow(_cursor, "subtitle")
                        val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
                        val _cursorIndexOfResultCount = getColumnIndexOrThrow(_cursor, "resultCount")
                        val _cursorIndexOfCategory = getColumnIndexOrThrow(_cursor, "category")
                        val _cursorIndexOfFilters = getColumnIndexOrThrow(_cursor, "filters")
                        val _result = ArrayList<RecentSearch>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: RecentSearch
                            val _tmpUserId: Long
                            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                            val _tmpType: SuggestionType?
                            val _tmp: String?
                            _tmp = _cursor.getString(_cursorIndexOfType)
                            _tmpType = stringToSuggestionType(_tmp)
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                            }
                            val _tmpSubtitle: String?
                            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                                _tmpSubtitle = null
                            } else {
                                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle)
                            }
                            val _tmpTimestamp: ZonedDateTime?
                            val _tmp_1: String?
                            _tmp_1 = if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfTimestamp)
                            }
                            _tmpTimestamp = Converters.parseTime(_tmp_1)
                            val _tmpResultCount: Int
                            _tmpResultCount = _cursor.getInt(_cursorIndexOfResultCount)
                            val _tmpCategory: CampgroundCategory?
                            val _tmp_2: String?
                            _tmp_2 = _cursor.getString(_cursorIndexOfCategory)
                            _tmpCategory = stringToPlaceType(_tmp_2)
                            val _tmpFilters: String?
                            if (_cursor.isNull(_cursorIndexOfFilters)) {
                                _tmpFilters = null
                            } else {
                                _tmpFilters = _cursor.getString(_cursorIndexOfFilters)
                            }
                            _item = RecentSearch(
                                _tmpUserId,
                                _tmpType!!,
                                _tmpId,
                                _tmpTitle!!,
                                _tmpSubtitle,
                                _tmpTimestamp!!,
                                _tmpResultCount,
                                _tmpCategory,
                                _tmpFilters
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            }
        )
    }

    /**
     * Records a search the user ran. Favorites queries, a null or blank label, and a resultCount
     * of 0 write nothing; a negative count still passes the check.
     */
    override suspend fun syncWithServer(
        application: Application,
        searchQuery: SearchQuery,
        resultCount: Int,
        user: User?,
        signals: Set<ApiFilter>,
    ) {
        val lbl = searchQuery.label
        if (searchQuery is SearchQuery.FavoritesQuery) {
            return
        }

        if (lbl == null || lbl.isBlank() || resultCount == 0) {
            return
        }

        // Nearby searches are saved as CATEGORY. Any query type not listed falls to TEXT;
        // favorites never get here because they returned above.
        val type = when (searchQuery) {
            is SearchQuery.NearbyQuery -> SuggestionType.CATEGORY
            is SearchQuery.CityQuery -> SuggestionType.CITY
            is SearchQuery.StateQuery -> SuggestionType.STATE
            is SearchQuery.PlaceQuery -> SuggestionType.PLACE
            else -> SuggestionType.TEXT
        }
        // The subtitle is the plural results string for resultCount, for example 1 and 12 can pick
        // different plural forms, and only when no place is selected; otherwise it is null.
        val subtitle = if (searchQuery.selectedPlace == null) application.resources
            .getQuantityString(R.plurals.results, resultCount, resultCount) else null
        // 0 marks a search made without a user; updateUserId later moves these rows to a real id.
        val userId = user?.id ?: 0L
        // Get id
        val id = searchQuery.regionId ?: searchQuery.label?.hashCode()?.toLong() ?: 0L

        // id is regionId, else the label's String.hashCode widened to Long (label "ab" gives
        // 97*31+98 = 3105), else 0; two labels with the same hash share an id. The timestamp is
        // always UTC here, and category is set only when selectedPlace is a CampgroundCategory.
        val searchResult = RecentSearch(
            userId = userId,
            type = type,
            id = id,
            title = lbl,
            subtitle = subtitle,
            timestamp = ZonedDateTime.now(ZoneId.of("UTC")),
            resultCount = resultCount,
            category = searchQuery.selectedPlace as? CampgroundCategory,
            filters = buildSignalsKey(signals)
        )
        // Saved through insertSearch, so a row with the same key is replaced rather than added
        // again.
        insertSearch(searchResult)
    }

    /**
     * Writes one row inside an explicit transaction, ended in the finally whether the insert
     * succeeds or throws.
     */
    suspend fun insertSearch(search: RecentSearch): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            @Throws(Exception::class)
            override fun call() {
                database.beginTransaction()
                try {
                    recentSearchInsertAdapter.insert(search)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
    )

    /**
     * Reverse of the category names written by the insert adapter. null stays null; any other
     * unknown text throws IllegalArgumentException, so one bad stored name breaks every read that
     * reaches that row.
     */
    fun stringToPlaceType(_value: String?): CampgroundCategory? = when (_value) {
        null -> null
        "PUBLIC" -> CampgroundCategory.PUBLIC
        "RV" -> CampgroundCategory.RV
        "PARKING" -> CampgroundCategory.PARKING
        "DUMP" -> CampgroundCategory.DUMP
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }

    /**
     * Reverse of the type names written by the insert adapter, with the same null pass-through and
     * the same exception for unknown text.
     */
    fun stringToSuggestionType(_value: String?): SuggestionType? = when (_value) {
        null -> null
        "CATEGORY" -> SuggestionType.CATEGORY
        "CAMPGROUND" -> SuggestionType.CAMPGROUND
        "CITY" -> SuggestionType.CITY
        "STATE" -> SuggestionType.STATE
        "PLACE" -> SuggestionType.PLACE
        "TEXT" -> SuggestionType.TEXT
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }

    /**
     * Used through deleteOlderAdapter; its single ? takes the cutoff as ISO offset text.
     */
    class DeleteOlderThanQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {
        override fun createQuery(): String =
            "DELETE FROM RecentSearch WHERE timestamp < ?"
    }

    /**
     * The ? is the new userId. Only rows still on 0 change, so rows already owned by a user stay
     * as they are.
     */
    class UpdateUserIdQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {
        override fun createQuery(): String =
            "UPDATE RecentSearch SET userId = ? WHERE (userId = 0)"
    }
}
