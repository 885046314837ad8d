package com.selvitix.campground

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import com.selvitix.fragments.campground.AnswersFragment
import com.selvitix.fragments.campground.ReviewDetailFragment
import com.selvitix.fragments.campground.ReviewListFragment
import com.selvitix.testing.AppHarness
import com.selvitix.viewmodels.CampgroundViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.paging.LoadState
import org.robolectric.fakes.RoboMenuItem
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.BackendServer

/** The campground page in the search sheet, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CampgroundPageTest {
    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity
    private val cvm get() = ViewModelProvider(activity)[CampgroundViewModel::class.java]

    private lateinit var host: AppHarness

    @Before fun start() {
        host = AppHarness()
        server = host.server
        activity = host.launch()
    }

    @After fun stop() { server.stop(); host.close() }

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!runCatching(cond).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    private fun <F : Fragment> find(type: Class<F>, fm: FragmentManager = activity.supportFragmentManager): F? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager) }

    private inline fun <reified F : Fragment> await(): F {
        waitFor(F::class.java.simpleName) { find(F::class.java)?.view != null }
        return find(F::class.java)!!
    }

    private fun open(id: Long): CampgroundFragment {
        cvm.displayMode.value = ResultsTab.DETAIL
        cvm.loadDetails(id, null)
        // a campground alone in its area comes back from the location search as its summary, which is selected
        waitFor("campground $id") { cvm.campgroundState.value?.id == id }
        return await()
    }

    private fun CampgroundFragment.tab(index: Int) = binding.subnavTabs.getTabAt(index)!!.select()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test fun opensACampgroundAndRecordsItAmongTheRecents() {
        val page = open(101)
        waitFor("header") { page.binding.campgroundSummary.text(R.id.campground_name) == "Slickrock Rim Campground" }
        assertEquals(5, page.binding.subnavTabs.tabCount)
        assertEquals(View.VISIBLE, page.binding.contacts.visibility)
        waitFor("recents") { runBlocking { CampDatabase.getInstance(activity).photoDao().getRecent(0).any { it.id == 101L } } }
    }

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

    @Test fun aSignedOutUserMeetsTheRoadblockOnTheFourthCampground() {
        listOf(101L, 102L, 103L).forEach { open(it) }
        assertEquals(null, cvm.roadblock.value)
        cvm.loadDetails(201, null)
        await<com.selvitix.fragments.user.UserGatewayFragment>()
    }

    @Test fun shareAndDirectionsStartTheirIntents() {
        val page = open(102)
        page.onMenuItemSelected(RoboMenuItem(R.id.share))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        waitFor("address row") { page.binding.contacts.findViewById<View>(R.id.address) != null }
        page.binding.contacts.findViewById<View>(R.id.address).findViewById<View>(R.id.icon).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("google.navigation:"))
    }

    @Test fun theOverviewTabShowsTheAmenityGroups() {
        open(101)
        val overview = await<CampgroundOverviewFragment>()
        waitFor("amenity sections") { (overview.requireView().findViewById<android.view.ViewGroup>(R.id.content_area)).childCount > 0 }
    }

    @Test fun theReviewsTabListsReviewsAndOpensOne() {
        open(101).tab(1)
        val list = await<ReviewListFragment>()
        waitFor("reviews") { list.binding.list.adapter?.itemCount == 2 }
        ShadowLooper.idleMainLooper()
        list.binding.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await<ReviewDetailFragment>()
    }

    @Test fun theCellularTabSummarisesTheCarriers() {
        open(101).tab(2)
        val cell = await<CellularFragment>()
        waitFor("carrier summaries") { cell.requireView().findViewById<View>(R.id.verizon).let { it.visibility == View.VISIBLE } }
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
}
