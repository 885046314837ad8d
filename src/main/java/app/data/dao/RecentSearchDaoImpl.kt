package app.data.dao

import android.app.Application
import android.database.Cursor
import android.os.CancellationSignal
import app.campground.SearchQuery
import app.campground.SignalsKeyBuilder
import com.selvitix.android.R
import com.selvitix.domain.CampgroundCategory
import com.selvitix.domain.SuggestionType
import com.selvitix.models.RecentSearch
import com.selvitix.models.User
import e4.g0
import e4.k0_2
import e4.n_2
import e4.z_2
import g4.b_2
import g4.c_2
import i4.f_2
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.Callable

/**
 * Reads and writes RecentSearch rows. Rows saved with no user have userId 0 until updateUserId
 * reassigns them.
 */
class RecentSearchDaoImpl(val database: z_2) :
    RecentSearchDao {
    val recentSearchInsertAdapter = object : n_2<RecentSearch>(database) {
        // The placeholder order must match the index in each binding below. OR REPLACE replaces a
        // row that clashes on a unique key instead of adding a second one.
        override fun b(): String =
            "INSERT OR REPLACE INTO `RecentSearch` (`userId`,`type`,`id`,`title`,`subtitle`,`timestamp`,`resultCount`,`category`,`filters`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun d(
            statement: f_2,
            entity: RecentSearch,
        ) {
            statement.t(entity.userId, 1)
            if (entity.type == null) {
                statement.U(2)
            } else {
                // Enums are stored by name. This when has no else branch, so a new SuggestionType
                // will not compile until it is added here. stringToSuggestionType also needs the
                // new name, or reads will throw.
                val type = when (entity.type) {
                    SuggestionType.CATEGORY -> "CATEGORY"
                    SuggestionType.CAMPGROUND -> "CAMPGROUND"
                    SuggestionType.CITY -> "CITY"
                    SuggestionType.STATE -> "STATE"
                    SuggestionType.PLACE -> "PLACE"
                    SuggestionType.TEXT -> "TEXT"
                }
                statement.o(2, type)
            }
            statement.t(entity.id, 3)
            if (entity.title == null) {
                statement.U(4)
            } else {
                statement.o(4, entity.title)
            }
            if (entity.subtitle == null) {
                statement.U(5)
            } else {
                statement.o(5, entity.subtitle)
            }
            val isoFormatter = Converters.isoFormatter
            val dateTmp = Converters.formatTime(entity.timestamp)
            if (dateTmp == null) {
                statement.U(6)
            } else {
                statement.o(6, dateTmp)
            }
            statement.t(entity.resultCount.toLong(), 7)
            if (entity.category == null) {
                statement.U(8)
            } else {
                // The same name-based storage as type. A new CampgroundCategory must also be added
                // to stringToPlaceType.
                val category = when (entity.category) {
                    CampgroundCategory.PUBLIC -> "PUBLIC"
                    CampgroundCategory.RV -> "RV"
                    CampgroundCategory.PARKING -> "PARKING"
                    CampgroundCategory.DUMP -> "DUMP"
                }
                statement.o(8, category)
            }
            if (entity.filters == null) {
                statement.U(9)
            } else {
                statement.o(9, entity.filters)
            }
        }
    }
    /**
     * Both queries live in the classes at the end of this file.
     */
    val deleteOlderAdapter: k0_2 = DeleteOlderThanQuery(database)
    val updateUserIdAdapter: k0_2 = UpdateUserIdQuery(database)

    /**
     * Moves rows saved without a user (userId 0) to the given user, for example after a sign-in.
     */
    override suspend fun updateUserId(userId: Long) = androidx.lifecycle.n_2.j(
        database, object : Callable<Unit> {
            @Throws(Exception::class)
            override fun call() {
                val _stmt: f_2 = updateUserIdAdapter.a()
                var _argIndex = 1
                _stmt.t(userId, _argIndex)
                try {
                    database.c()
                    try {
                        _stmt.p()
                        database.n()
                    } finally {
                        database.j()
                    }
                } finally {
                    updateUserIdAdapter.c(_stmt)
                }
            }
        }
    )

    /**
     * A null-safe formatter is used, but the timestamp parameter is non-null, so the else branch
     * always binds text.
     */
    override suspend fun deleteOlderThan(timestamp: ZonedDateTime): Int =
        androidx.lifecycle.n_2.j(
            database,
            object : Callable<Int> {
                @Throws(Exception::class)
                override fun call(): Int {
                    val _stmt: f_2 = deleteOlderAdapter.a()
                    var _argIndex = 1
                    val isoFormatter = Converters.isoFormatter
                    val _tmpStr = Converters.formatTime(timestamp)
                    if (_tmpStr == null) {
                        _stmt.U(_argIndex)
                    } else {
                        _stmt.o(_argIndex, _tmpStr)
                    }
                    database.c()
                    try {
                        val _result: Int = _stmt.p()
                        database.n()
                        return _result
                    } finally {
                        database.j()
                        // Both cleanup calls sit in finally, so they run even when the delete
                        // throws.
                        deleteOlderAdapter.c(_stmt)
                    }
                }
            }
        )

    /**
     * Returns at most 3 rows for this user whose title contains searchTerm, newest first.
     */
    override suspend fun search(
        userId: Long,
        searchTerm: String?,
    ): List<RecentSearch> {
        val _sql = """
        SELECT * FROM RecentSearch WHERE (userId = ?) AND (title LIKE '%' || ? || '%') ORDER BY timestamp DESC LIMIT 3
    """.trimIndent()
        // The statement is built before the callable runs. The finally block inside the callable
        // is its only cleanup point.
        val _statement = g0.b(2, _sql)
        var _argIndex = 1
        _statement.t(userId, _argIndex)
        _argIndex = 2
        if (searchTerm == null) {
            _statement.U(_argIndex)
        } else {
            _statement.o(_argIndex, searchTerm)
        }
        return androidx.lifecycle.n_2.i(
            database,
            CancellationSignal(),
            object : Callable<List<RecentSearch>> {
                @Throws(Exception::class)
                override fun call(): List<RecentSearch> {
                    val _cursor: Cursor =
                        c_2.b(database, _statement, false)
                    try {
                        val _cursorIndexOfUserId = b_2.b(_cursor, "userId")
                        val _cursorIndexOfType = b_2.b(_cursor, "type")
                        val _cursorIndexOfId = b_2.b(_cursor, "id")
                        val _cursorIndexOfTitle = b_2.b(_cursor, "title")
                        val _cursorIndexOfSubtitle = b_2.b(_cursor, "subtitle")
                        val _cursorIndexOfTimestamp = b_2.b(_cursor, "timestamp")
                        val _cursorIndexOfResultCount = b_2.b(_cursor, "resultCount")
                        val _cursorIndexOfCategory = b_2.b(_cursor, "category")
                        val _cursorIndexOfFilters = b_2.b(_cursor, "filters")
                        // Sized to the row count up front. At most 3 rows come back here, and at
                        // most 5 in getRecent.
                        val _result = ArrayList<RecentSearch>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: RecentSearch
                            val _tmpUserId: Long
                            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                            val _tmpType: SuggestionType?
                            val _tmp: String?
                            _tmp = _cursor.getString(_cursorIndexOfType)
                            // An unknown stored name throws here and fails the whole query, not
                            // just one row.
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
                            // A null or blank timestamp becomes null instead of a parse error.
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
                                _tmpType,
                                _tmpId,
                                _tmpTitle,
                                _tmpSubtitle,
                                _tmpTimestamp,
                                _tmpResultCount,
                                _tmpCategory,
                                _tmpFilters
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.j()
                    }
                }
            }
        )
    }

    override suspend fun getRecent(userId: Long): List<RecentSearch> {
        // Returns the 5 newest searches for this user. The row mapping below matches search().
        val _sql = """
        SELECT * FROM RecentSearch WHERE (userId = ?) ORDER BY timestamp DESC LIMIT 5
    """.trimIndent()
        val _statement = g0.b(1, _sql)
        var _argIndex = 1
        _statement.t(userId, _argIndex)
        return androidx.lifecycle.n_2.i(
            database,
            CancellationSignal(),
            object : Callable<List<RecentSearch>> {
                @Throws(Exception::class)
                override fun call(): List<RecentSearch> {
                    val _cursor: Cursor =
                        c_2.b(database, _statement, false)
                    try {
                        val _cursorIndexOfUserId = b_2.b(_cursor, "userId")
                        val _cursorIndexOfType = b_2.b(_cursor, "type")
                        val _cursorIndexOfId = b_2.b(_cursor, "id")
                        val _cursorIndexOfTitle = b_2.b(_cursor, "title")
                        val _cursorIndexOfSubtitle = b_2.b(_cursor, "subtitle")
                        val _cursorIndexOfTimestamp = b_2.b(_cursor, "timestamp")
                        val _cursorIndexOfResultCount = b_2.b(_cursor, "resultCount")
                        val _cursorIndexOfCategory = b_2.b(_cursor, "category")
                        val _cursorIndexOfFilters = b_2.b(_cursor, "filters")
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
                                _tmpType,
                                _tmpId,
                                _tmpTitle,
                                _tmpSubtitle,
                                _tmpTimestamp,
                                _tmpResultCount,
                                _tmpCategory,
                                _tmpFilters
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.j()
                    }
                }
            }
        )
    }

    /**
     * Records a finished search as a recent one. Some searches are skipped on purpose, see the
     * early returns.
     */
    override suspend fun syncWithServer(
        application: Application,
        searchQuery: SearchQuery,
        resultCount: Int,
        user: User?,
        signals: Set<String>,
    ) {
        val lbl = searchQuery.label
        // Favorites searches are never recorded.
        if (searchQuery is SearchQuery.FavoritesQuery) {
            return
        }

        // A missing or blank label, or zero results, means there is nothing to record.
        if (lbl == null || lbl.isBlank() || resultCount == 0) {
            return
        }

        // Nearby searches are filed as CATEGORY. Any query type not listed falls back to TEXT.
        val type = when (searchQuery) {
            is SearchQuery.NearbyQuery -> SuggestionType.CATEGORY
            is SearchQuery.CityQuery -> SuggestionType.CITY
            is SearchQuery.StateQuery -> SuggestionType.STATE
            is SearchQuery.PlaceQuery -> SuggestionType.PLACE
            else -> SuggestionType.TEXT
        }
        // The result count is shown only when no place is selected. resultCount is both the plural
        // quantity and the format argument, so 12 picks the plural form and prints 12.
        val subtitle = if (searchQuery.selectedPlace == null) application.resources
            .getQuantityString(R.plurals.results, resultCount, resultCount) else null
        // Without a user the row gets userId 0, which updateUserId later claims. The id falls back
        // from regionId to the label's hash code, then to 0.
        val userId = user?.id ?: 0L
        // Get id
        val id = searchQuery.regionId ?: searchQuery.label?.hashCode()?.toLong() ?: 0L

        // The timestamp is taken in UTC. A selectedPlace that is not a CampgroundCategory leaves
        // category null.
        val searchResult = RecentSearch(
            userId = userId,
            type = type,
            id = id,
            title = lbl,
            subtitle = subtitle,
            timestamp = ZonedDateTime.now(ZoneId.of("UTC")),
            resultCount = resultCount,
            category = searchQuery.selectedPlace as? CampgroundCategory,
            filters = SignalsKeyBuilder.buildSignalsKey(signals)
        )
        // Goes through the OR REPLACE adapter, so a repeat search that clashes on a key replaces
        // the earlier row.
        insertSearch(searchResult)
    }

    suspend fun insertSearch(search: RecentSearch): Unit = androidx.lifecycle.n_2.j(
        database, object : Callable<Unit> {
            @Throws(Exception::class)
            override fun call() {
                database.c()
                try {
                    recentSearchInsertAdapter.insert(search)
                    database.n()
                } finally {
                    database.j()
                }
            }
        }
    )

    /**
     * The reverse of the category names written by the insert adapter. Null maps to null, and any
     * other name throws.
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
     * The reverse of the type names written by the insert adapter. Null maps to null, and an
     * unknown name throws.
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
     * Compares the stored ISO text against the bound ISO text.
     */
    class DeleteOlderThanQuery(database: z_2) : k0_2(database) {
        override fun b(): String =
            "DELETE FROM RecentSearch WHERE timestamp < ?"
    }

    /**
     * Only rows with userId 0 are touched, so rows owned by a real user keep their owner.
     */
    class UpdateUserIdQuery(database: z_2) : k0_2(database) {
        override fun b(): String =
            "UPDATE RecentSearch SET userId = ? WHERE (userId = 0)"
    }
}
