package app.data.dao

import com.selvitix.models.RecentCampground
import java.time.ZonedDateTime

interface RecentCampgroundDao {
    /**
     * The Int result is the number of rows the DELETE statement removed.
     */
    suspend fun deleteOlderThan(timestamp: ZonedDateTime): Int

    suspend fun getRecent(userId: Long): List<RecentCampground>

    suspend fun insert(recentCampground: RecentCampground)

    suspend fun search(userId: Long, searchTerm: String?): List<RecentCampground>

    /**
     * Reassigns rows stored under userId 0 to the given user.
     */
    suspend fun updateUserId(userId: Long)
}
