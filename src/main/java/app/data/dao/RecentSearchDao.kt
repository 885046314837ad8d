/*
 * Suspending storage calls for recent searches, keyed by user id. The sync call takes the
 * application, the query, its result count, a user that may be null, and the active filters.
 */
package app.data.dao

import android.app.Application
import app.campground.SearchQuery
import com.selvitix.domain.ApiFilter
import com.selvitix.models.RecentSearch
import com.selvitix.models.User
import java.time.ZonedDateTime

/**
 * Same deleteOlderThan, getRecent, search and updateUserId shape as RecentCampgroundDao, plus
 * syncWithServer.
 */
interface RecentSearchDao {
    suspend fun deleteOlderThan(timestamp: ZonedDateTime): Int

    suspend fun getRecent(userId: Long): List<RecentSearch>

    suspend fun search(userId: Long, searchTerm: String?): List<RecentSearch>

    suspend fun syncWithServer(application: Application, searchQuery: SearchQuery, resultCount: Int, user: User?, signals: Set<ApiFilter>)

    suspend fun updateUserId(userId: Long)
}
