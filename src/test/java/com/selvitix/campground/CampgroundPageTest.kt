/*
 * Drives the campground detail page end to end through the launched main activity. Each test gets
 * a fresh harness and server, opens a campground through the activity-scoped CampgroundViewModel,
 * and then waits on view or state conditions instead of fixed sleeps. The helpers chain together:
 * open() puts the view model in detail mode, requests the details, waits until campgroundState
 * carries the requested id, and then awaits the CampgroundFragment's view. tab() selects a
 * sub-navigation tab, and await() then finds the child fragment that tab shows. Some tests stop
 * the server and restart it on the same port to reach the error and retry paths.
 */
package com.selvitix.campground

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.campground.ResultsTab
import app.campground.ui.CampgroundFragment
import app.campground.ui.CampgroundOverviewFragment
import app.campground.ui.CellularFragment
import app.campground.ui.NoteListFragment
import app.campground.ui.QuestionsFragment
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import com.selvitix.database.CampDatabase
import com.selvitix.domain.CampgroundDetails
import com.selvitix.fragments.campground.AnswersFragment
import com.selvitix.fragments.campground.ReviewDetailFragment
import com.selvitix.fragments.campground.ReviewListFragment
import com.selvitix.testing.AppHarness
import com.selvitix.viewmodels.CampgroundViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import androidx.paging.LoadState
import org.robolectric.fakes.RoboMenuItem
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.BackendServer
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.campground.ui.CampgroundPhotoFragment
import app.campground.ui.CampgroundPhotosFragment
import com.github.chrisbanes.photoview.PhotoView
import com.selvitix.fragments.campground.NoteDetailFragment
import com.selvitix.repositories.FavoritesRepository
import org.robolectric.shadows.ShadowDialog

/** The campground page in the search sheet, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CampgroundPageTest {
    /**
     * A var rather than a val because the failure tests replace it with a server restarted on the
     * same port; stop() then closes whichever instance is current.
     */
    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity
    /**
     * A getter rather than a stored value, because activity is only assigned in start(). Each
     * access asks the provider for the view model scoped to the activity.
     */
    private val cvm get() = ViewModelProvider(activity)[CampgroundViewModel::class.java]

    private lateinit var host: AppHarness

    /**
     * Runs before every test, so each test gets its own harness, server and launched activity, and
     * no state is shared between tests.
     */
    @Before fun start() {
        host = AppHarness()
        server = host.server
        activity = host.launch()
    }

    @After fun stop() { server.stop(); host.close() }

    private fun waitFor(what: String, cond: () -> Boolean) = host.waitFor(what, cond)

    private fun <F : Fragment> find(type: Class<F>) = host.find(type)

    /**
     * Reified so the fragment class can serve both as the wait label and as the lookup key. The
     * wait only ends once the fragment exists and has a view, so the non-null assertion after it
     * relies on find returning that fragment again.
     */
    private inline fun <reified F : Fragment> await(): F {
        waitFor(F::class.java.simpleName) { find(F::class.java)?.view != null }
        return find(F::class.java)!!
    }

    /**
     * The wait compares ids so that callers never act on the previous campground's state. Without
     * it, a second open() could return the page while it still shows the first campground.
     */
    private fun open(id: Long): CampgroundFragment {
        cvm.displayMode.value = ResultsTab.DETAIL
        cvm.loadDetails(id, null)
        // a campground alone in its area comes back from the location search as its summary, which is selected
        waitFor("campground $id") { cvm.campgroundState.value?.id == id }
        return await()
    }

    /**
     * Tab indices as these tests use them: 1 opens reviews, 2 cellular, 3 questions and 4 notes.
     * The first test expects five tabs in total.
     */
    private fun CampgroundFragment.tab(index: Int) = binding.subnavTabs.getTabAt(index)!!.select()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test fun opensACampgroundAndRecordsItAmongTheRecents() {
        val page = open(101)
        waitFor("header") { page.binding.campgroundSummary.text(R.id.campground_name) == "Slickrock Rim Campground" }
        assertEquals(5, page.binding.subnavTabs.tabCount)
        assertEquals(View.VISIBLE, page.binding.contacts.visibility)
        waitFor("the address with its zip") { page.binding.contacts.findViewById<View>(R.id.address).text(R.id.label) == "Moab, Utah 84532" }
        // Recents are read straight from the database under user id 0, which the database tests
        // use for signed-out rows.
        waitFor("recents") { runBlocking { CampDatabase.getInstance(activity).recentCampgroundDao().getRecent(0).any { it.id == 101L } } }
    }

    /**
     * The server is stopped while the page is open, so loading 203 fails and the error view
     * appears. It is then restarted on the same port so that the error view's retry button reaches
     * a live server, and success is detected by loadState returning to NotLoading.
     */
    @Test fun retriesAfterAFailedLoad() {
        val page = open(101)
        val port = server.port()
        server.stop()
        cvm.loadDetails(203, null)
        waitFor("error view") { page.binding.errorView.visibility == View.VISIBLE }
        server = BackendServer.start(port)
        page.binding.errorView.findViewById<View>(R.id.error_button_1).performClick()
        waitFor("reloaded") { cvm.loadState.value is LoadState.NotLoading }
    }

    /**
     * Requests 102 and then 101, and records the id of every CampgroundDetails the state emits.
     * The wait condition only checks the clock, so it simply gives 102's response a full second to
     * arrive. The assertion requires that only 101 ever appeared, meaning the earlier request
     * never overwrote the later one.
     */
    @Test fun anEarlierSlowerLoadDoesNotReplaceTheCampgroundOpenedLast() {
        open(101)
        val shown = mutableListOf<Long>()
        cvm.campgroundState.observeForever { if (it is CampgroundDetails) shown += it.id }
        cvm.loadDetails(102, null)
        cvm.loadDetails(101, null)
        val end = System.currentTimeMillis() + 1000
        waitFor("102's answer") { System.currentTimeMillis() > end }
        assertEquals(listOf(101L), shown.distinct())
    }

    /**
     * Three campgrounds open without a roadblock value. The fourth load must bring up the user
     * gateway fragment instead.
     */
    @Test fun aSignedOutUserMeetsTheRoadblockOnTheFourthCampground() {
        listOf(101L, 102L, 103L).forEach { open(it) }
        assertEquals(null, cvm.roadblock.value)
        cvm.loadDetails(201, null)
        await<com.selvitix.fragments.user.UserGatewayFragment>()
    }

    @Test fun shareAndDirectionsStartTheirIntents() {
        val page = open(102)
        // The menu item is passed straight to the page's handler, so no real menu has to be
        // inflated.
        page.onMenuItemSelected(RoboMenuItem(R.id.share))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        waitFor("address row") { page.binding.contacts.findViewById<View>(R.id.address) != null }
        // The address row's icon, not the row itself, starts the navigation intent; the check is
        // only on its URI scheme prefix.
        page.binding.contacts.findViewById<View>(R.id.address).findViewById<View>(R.id.icon).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("google.navigation:"))
    }

    @Test fun theOverviewTabShowsTheAmenityGroups() {
        open(102)
        val overview = await<CampgroundOverviewFragment>()
        // Waits for the amenity sections to be inflated first, then for a view carrying the full
        // amperage text.
        waitFor("amenity sections") { (overview.requireView().findViewById<android.view.ViewGroup>(R.id.content_area)).childCount > 0 }
        waitFor("the amperages") { ArrayList<View>().also { overview.requireView().findViewsWithText(it, "Electric (20, 30, 50 amp)", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
    }

    @Test fun theReviewsTabListsReviewsAndOpensOne() {
        open(101).tab(1)
        val list = await<ReviewListFragment>()
        waitFor("reviews") { list.binding.list.adapter?.itemCount == 2 }
        // Idling the main looper lets the RecyclerView lay out its rows. Without it,
        // findViewHolderForAdapterPosition can return null and the non-null assertion fails.
        ShadowLooper.idleMainLooper()
        list.binding.list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = await<ReviewDetailFragment>()
        // drawn over the search screen, it hides it
        assertEquals(android.graphics.PixelFormat.OPAQUE, detail.requireView().background?.opacity)
        // The four values must appear as one newline-joined text among the visible texts, not as
        // separate views.
        waitFor("the details' values") { "Nightly rate: \$20\nNights stayed: 3\nWould stay again: Yes\nSite number: 14" in host.visibleTexts() }
    }

    @Test fun theCellularTabSummarisesTheCarriers() {
        open(101).tab(2)
        val cell = await<CellularFragment>()
        // Checks the carrier row's visibility first, so that the technology label it then reads is
        // already bound.
        waitFor("carrier summaries") { cell.requireView().findViewById<View>(R.id.verizon).let { it.visibility == View.VISIBLE } }
        waitFor("the generation") { cell.requireView().findViewById<View>(R.id.verizon).text(R.id.technology) == "4G" }
    }

    @Test fun theQuestionsTabOpensAQuestionsAnswers() {
        open(101).tab(3)
        val questions = await<QuestionsFragment>()
        waitFor("questions") { questions.binding.list.adapter?.itemCount == 1 }
        ShadowLooper.idleMainLooper()
        questions.binding.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val answers = await<AnswersFragment>()
        waitFor("answers") { answers.binding.list.adapter?.itemCount == 2 }
    }

    @Test fun theNotesTabListsNotes() {
        open(102).tab(4)
        val notes = await<NoteListFragment>()
        waitFor("the published note") { notes.binding.list.adapter?.itemCount == 1 }
    }

    /**
     * Waits for the view holder itself rather than idling the looper. An id of 0 clicks the whole
     * row; any other id clicks that child view inside the row. For example, tap(1, R.id.image)
     * clicks the image of the second row.
     */
    private fun RecyclerView.tap(position: Int, id: Int = 0) {
        waitFor("row $position") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.let { if (id == 0) it else it.findViewById(id) }.performClick()
    }

    @Test fun bookCallAndWebsiteStartTheirIntents() {
        val page = open(102)
        // The website row is the condition because the test clicks it last, so once it is shown
        // the other contact rows can be expected as well.
        waitFor("website row") { page.binding.contacts.findViewById<View>(R.id.website)?.isShown == true }
        assertTrue(host.visibleTexts().containsAll(listOf("Bookable", "Check availability")))
        page.binding.ctaButton.performClick()
        // The booking intent carries the campground's path in its redirect_uri query parameter.
        assertEquals("/canyon-gateway-rv", shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("redirect_uri"))
        page.binding.contacts.findViewById<View>(R.id.phone).performClick()
        shadowOf(activity).nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL to "tel:4355550102", it.action to it.dataString) }
        page.binding.contacts.findViewById<View>(R.id.website).performClick()
        assertEquals("https://www.canyongateway.example/", shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * Needs a signed-in user. saved() reads the flow's replay cache: an empty cache gives null,
     * which orEmpty turns into an empty list, so it reads false until the flow first emits.
     * shown() identifies the solid heart by the resource its drawable was created from.
     */
    @Test fun aFavouriteAddedOrRemovedOnThePageShowsInTheFavouritesFlow() {
        host.signIn()
        val heart = open(101).binding.campgroundSummary.findViewById<ImageView>(R.id.favorite)
        val favorites = FavoritesRepository.getInstance(activity)
        fun saved() = favorites.favoritesFlow.replayCache.firstOrNull().orEmpty().contains(101L)
        fun shown() = heart.isShown && shadowOf(heart.drawable).createdFromResId == R.drawable.ic_heart_solid_24
        // Waiting for the outlined heart first ensures the first click adds the favourite rather
        // than removing it.
        waitFor("outlined heart") { heart.isShown && !shown() }
        heart.performClick()
        waitFor("favourite added") { saved() && shown() }
        // The repository search must agree with the flow: exactly 101 after adding, and nothing
        // after the second click.
        assertEquals(listOf(101L), runBlocking { favorites.searchFavorites(30, 1) }.favorites.map { it.id })
        heart.performClick()
        waitFor("favourite removed") { !saved() && !shown() }
        assertTrue(runBlocking { favorites.searchFavorites(30, 1) }.favorites.isEmpty())
    }

    /**
     * After switching to 102, the favourites LiveData taken from 101's details must have no
     * observers left. This shows the summary detached from the campground it showed before.
     */
    @Test fun theSummaryStopsFollowingTheFavouriteOfTheCampgroundShownBefore() {
        open(101)
        waitFor("101's details") { cvm.campgroundState.value is CampgroundDetails }
        val first = cvm.campgroundState.value as CampgroundDetails
        open(102)
        waitFor("102's details") { (cvm.campgroundState.value as? CampgroundDetails)?.id == 102L }
        assertFalse(first.getFavoritesLiveData(activity).hasObservers())
    }

    /**
     * 203 is opened while the server is up, and the server is stopped before the reviews tab
     * loads, so only the tab fails. After the restart and retry, the tab shows its empty view and
     * the error view goes away, since this campground has no reviews.
     */
    @Test fun theReviewsTabShowsItsErrorAndEmptyStates() {
        val page = open(203)
        val port = server.port()
        server.stop()
        page.tab(1)
        val list = await<ReviewListFragment>()
        waitFor("error view") { list.binding.errorView.isShown }
        server = BackendServer.start(port)
        list.binding.errorView.findViewById<View>(R.id.error_button_1).performClick()
        waitFor("empty view") { list.binding.emptyView.isShown && !list.binding.errorView.isShown }
    }

    @Test fun anAnswerPostedToAQuestionJoinsItsAnswers() {
        host.signIn()
        open(101).tab(3)
        await<QuestionsFragment>().binding.list.tap(0)
        val answers = await<AnswersFragment>()
        waitFor("answers") { answers.binding.list.adapter?.itemCount == 2 }
        answers.binding.writeAnswer.setText("Yes, at the host site.")
        // Sends the GO action as the keyboard would; no button is clicked to post.
        answers.binding.writeAnswer.onEditorAction(EditorInfo.IME_ACTION_GO)
        waitFor("published message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.add_answer_message_published),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The count moves from two to three, so the posted answer joins the list without reopening
        // the page.
        waitFor("three answers") { answers.binding.list.adapter?.itemCount == 3 }
    }

    @Test fun aTruncatedNoteOpensItsDetail() {
        open(203).tab(4)
        val notes = await<NoteListFragment>()
        waitFor("the note") { notes.binding.list.adapter?.itemCount == 1 }
        // The click goes to the note view inside the row. The detail is expected to show the full
        // text, which ends with a phrase the truncated row does not need to show.
        notes.binding.list.tap(0, R.id.note)
        val detail = await<NoteDetailFragment>()
        waitFor("full note") { detail.requireView().text(R.id.content).endsWith("Sunday afternoons.") }
    }

    @Test fun thePhotosOpenInTheCarouselAndGridAndZoom() {
        val thumbnails = open(101).binding.thumbnails
        waitFor("thumbnails") { thumbnails.adapter?.itemCount == 2 }
        // The titles are taken from the paging adapter's snapshot. The non-null assertions assume
        // both photos are loaded and titled.
        val titles = thumbnails.adapter!!.snapshot().map { it!!.title!! }
        thumbnails.tap(1, R.id.image)
        val gallery = await<CampgroundPhotosFragment>()
        // A photo counts as shown when some visible text starts with its title followed by a
        // space.
        fun shown(title: String) = host.visibleTexts().any { it.startsWith("$title ") }
        waitFor("carousel at photo 2") { gallery.carousel.isShown && shown(titles[1]) }
        gallery.onMenuItemSelected(RoboMenuItem(R.id.grid))
        waitFor("grid") { gallery.grid.isShown && gallery.grid.adapter?.itemCount == 2 }
        gallery.grid.tap(0)
        waitFor("carousel at photo 1") { gallery.carousel.isShown && shown(titles[0]) }
        // single() fails if no page, or more than one page, has a caption starting with the first
        // title.
        val photo = gallery.childFragmentManager.fragments.filterIsInstance<CampgroundPhotoFragment>()
            .single { it.caption.text.startsWith(titles[0]) }.photoView_
        val t = android.os.SystemClock.uptimeMillis()
        // Two taps at the same point, 100 ms apart and each lasting 10 ms, fall inside Android's
        // double-tap timeout. Dispatching them to the PhotoView is what triggers the zoom.
        listOf(0L to MotionEvent.ACTION_DOWN, 10L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 110L to MotionEvent.ACTION_UP)
            .forEach { (dt, action) -> photo.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, 100f, 100f, 0)) }
        // Zoom is confirmed by a scale above the minimum. The test also expects the carousel's
        // user input to be switched off while the photo is zoomed.
        waitFor("zoomed") { photo.scale > photo.minimumScale && !gallery.carousel.isUserInputEnabled }
    }
}
