/*
 * Exercises the Room DAOs directly, on an in-memory CampDatabase built for each test instance.
 * JUnit makes a new instance for every test, so no rows carry over from one test to the next.
 * viewed() builds recent-campground rows, and the tests cover recent lists and local search,
 * trimming by age, handing signed-out rows to a user, and storing users per environment.
 */
package com.selvitix.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.campground.SearchQuery
import com.selvitix.domain.CampgroundCategory
import com.selvitix.models.Favorite
import com.selvitix.models.RecentCampground
import com.selvitix.models.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.auth.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZoneId
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampDatabaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * An in-memory database starts empty, so each assertion sees only the rows its own test
     * inserted.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CampDatabase::class.java).build()
    /**
     * One timestamp shared by all rows, in UTC, so that the age cutoffs below are measured from
     * the same instant the rows were stamped with.
     */
    private val now = ZonedDateTime.now(ZoneId.of("UTC"))

    /**
     * The slug is derived from the id, so id 1 gives "slug-1"; the category is always RV. The time
     * defaults to now unless a test passes an older one.
     */
    private fun viewed(userId: Long, id: Long, title: String, time: ZonedDateTime = now) =
        RecentCampground(userId, id, title, "slug-$id", time, CampgroundCategory.RV)

    @Test
    fun viewedCampgroundsAndFinishedSearchesAreRecentsAndLocalSuggestions() = runBlocking {
        db.recentCampgroundDao().insert(viewed(0, 1, "Moab Valley RV"))
        db.recentSearchDao().syncWithServer(app, SearchQuery.TextQuery("Moab"), 12, null, emptySet())
        db.recentSearchDao().syncWithServer(app, SearchQuery.TextQuery("Nothing"), 0, null, emptySet())
        assertEquals(listOf("Moab Valley RV"), db.recentCampgroundDao().getRecent(0).map { it.title })
        assertEquals(listOf("12 results"), db.recentSearchDao().getRecent(0).map { it.subtitle })
        assertEquals(1, db.recentCampgroundDao().search(0, "valley").size)
        assertEquals(listOf("Moab"), db.recentSearchDao().search(0, "oa").map { it.title })
    }

    @Test
    fun rowsOlderThan30DaysAreTrimmed() = runBlocking {
        db.recentCampgroundDao().insert(viewed(0, 1, "Old", now.minusDays(31)))
        db.recentCampgroundDao().insert(viewed(0, 2, "New"))
        assertEquals(1, db.recentCampgroundDao().deleteOlderThan(now.minusDays(30)))
        assertEquals(listOf(2L), db.recentCampgroundDao().getRecent(0).map { it.id })
    }

    @Test
    fun anonymousRowsAreClaimedByTheUser() = runBlocking {
        db.recentCampgroundDao().insert(viewed(0, 1, "Mine"))
        db.favoriteDao().insertFavorites(listOf(Favorite(0, 3), Favorite(7, 4)))
        db.recentCampgroundDao().updateUserId(5)
        db.favoriteDao().updateUserId(5)
        assertEquals(1, db.recentCampgroundDao().getRecent(5).size)
        assertEquals(listOf(3L), db.favoriteDao().favoritesForUser(5).first())
        assertEquals(listOf(4L), db.favoriteDao().favoritesForUser(7).first())
    }

    @Test
    fun theSignedInUserIsPersistedAndObserved() = runBlocking {
        val user = User(9, "a@b.c", "camper", now, null, null, null, "tok", null, null, arrayListOf(1L), arrayListOf(), null, false)
        user.localData.environmentLoggedInto = ApiClient.Environment.STAGING
        db.userDao().insertUser(user)
        assertEquals("camper", db.userDao().observeUser(ApiClient.Environment.STAGING).first()?.userName)
        assertEquals(listOf(1L), db.userDao().getUserById(9)?.reviewIds)
        assertEquals(null, db.userDao().observeUser(ApiClient.Environment.PROD).first())
    }
}
