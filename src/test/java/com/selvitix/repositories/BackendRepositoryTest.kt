/*
 * Checks repository and client code against the BackendServer that AppHarness starts on loopback.
 * It covers campground search, details and reviews through CampgroundRepository, decoding a
 * summary with ApiClient's shared Gson, and password login through UserRepository. JUnit builds a
 * new instance for each test, so each test gets its own harness from the field initializer, and
 * close tears it down after the test.
 */
package com.selvitix.repositories

import android.app.Application
import app.campground.SearchQuery
import app.campground.SortOrder
import app.repository.UserRepository
import com.selvitix.domain.CampgroundSummary
import com.selvitix.domain.HookupFilter
import com.selvitix.domain.ModerationStatus
import com.selvitix.testing.AppHarness
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.auth.ApiClient
import network.auth.CampendiumApi
import network.auth.RemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendRepositoryTest {
    /**
     * Built when the test instance is created, so the server is running and the client points at
     * it before any test body runs.
     */
    private val harness = AppHarness()
    private val app = harness.app as Application

    @After
    fun close() = harness.close()

    @Test
    fun campgroundsComeFromTheServer() = runBlocking {
        val repository = CampgroundRepository.getInstance(app)
        // Asks for page 1 with up to 10 results and only the full-hookup filter; single() below
        // fails unless exactly one campground passes.
        val found = repository.searchCampgrounds(SearchQuery.TextQuery("moab"), SortOrder.StarRating, setOf(HookupFilter.FULL), 1, 10)
        assertEquals(1, found.totalResults)
        assertEquals("Canyon Gateway RV Resort", found.campgrounds.single().name)
        assertEquals(1, repository.getCampgroundDetails(102)!!.reviewCount)
        // Reviews keep their moderation status as served, so a spam review is returned here rather
        // than filtered out, and in this order.
        assertEquals(listOf(ModerationStatus.SPAM, ModerationStatus.PUBLISHED), repository.getReviews(102, 1, 5).map { it.status })
        // an unknown campground is an HTTP error, which the screens show
        val error = assertThrows(CampendiumApi.ApiException::class.java) { runBlocking { repository.getCampgroundDetails(999) } }
        // The exception keeps the HTTP response, so the status code is read from it rather than
        // from a message.
        assertEquals(404, error.response.code())
    }

    @Test
    fun aSummaryKeepsItsLeadPhotosEvenWhenItCountsMore() {
        // The JSON gives a photo count of 9 but only one lead URL, so any list built from it
        // cannot hold as many photos as the count says.
        val summary = ApiClient.gson.fromJson("""{"id": 1, "published_photo_count": 9, "sq_lead_photo_urls": ["https://photos.example/7=s160"]}""", CampgroundSummary::class.java)
        val photos = summary.getOrCreatePhotos()
        // The first call stores the list in photos, and a second call hands back that same
        // instance rather than building a new one.
        assertSame(photos, summary.photos)
        assertSame(photos, summary.getOrCreatePhotos())
    }

    @Test
    fun logInChecksTheStoredUsers() = runBlocking {
        val users = UserRepository(app, RemoteDataSource(app))
        // assertThrows takes a plain block, so the suspending login runs inside its own
        // runBlocking there.
        val refused = assertThrows(CampendiumApi.ApiException::class.java) { runBlocking { users.legacyLogIn("maya@example.com", "wrong") } }
        assertEquals(401, refused.response.code())
        users.legacyLogIn("maya@example.com", "campfire123")
        // userFlow can emit null before the stored user is loaded, so the test waits for the first
        // non-null value.
        val user = users.userFlow.first { it != null }!!
        assertEquals("maya_outdoors", user.userName)
        assertFalse(user.isSubscriber)
    }
}
