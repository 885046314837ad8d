/*
 * Walks the user-content flows of a launched MainActivity against the local BackendServer: the
 * sign-in gate, the three review steps, adding photos, notes and questions, and other users'
 * profiles with their reviews and photos. Most tests first call select, which signs in or not and
 * loads campground 101 into the shared CampgroundViewModel. They then open a flow by its
 * descriptor and wait for each destination through screen. Submissions are checked by the result
 * dialog's message and, where stored, by reading them back through CampgroundRepository. A new
 * AppHarness is built in start and closed in stop.
 */
package com.selvitix.ugc

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.listeners.ContentFragment
import app.maintenance.NavDescriptorFragment
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import com.selvitix.fragments.ugc.AddPhotoMetadataFragment
import com.selvitix.fragments.ugc.AddPhotoPreviewFragment
import com.selvitix.fragments.ugc.AddPhotosFragment
import com.selvitix.fragments.ugc.AddReviewDetailsFragment
import com.selvitix.fragments.ugc.AddReviewPriceFragment
import com.selvitix.fragments.ugc.AddReviewSummaryFragment
import com.selvitix.fragments.ugc.AskQuestionFragment
import com.selvitix.fragments.ugc.WriteNoteFragment
import com.selvitix.fragments.user.UserGatewayFragment
import com.selvitix.repositories.CampgroundRepository
import com.selvitix.testing.AppHarness
import com.selvitix.viewmodels.AddPhotosViewModel
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.ReviewsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.BackendServer
import java.io.File
import com.selvitix.viewmodels.UserViewModel
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.selvitix.fragments.ugc.OtherProfileFragment
import com.selvitix.fragments.ugc.UserPhotosFragment
import com.selvitix.fragments.ugc.UserReviewsFragment
import com.selvitix.views.AvatarView
import org.robolectric.annotation.GraphicsMode
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import org.robolectric.Shadows.shadowOf

/** Reviews, photos, notes and questions reach the backend stand-in; other users' profiles. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserContentFlowTest {
    /**
     * Kept so a test can stop the server and see how a screen handles failing requests.
     */
    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity
    /**
     * Read from the repository singleton on each use; the harness clears that singleton on close.
     */
    private val repo get() = CampgroundRepository.getInstance(activity)

    private lateinit var host: AppHarness

    @Before fun start() {
        // A new harness per test starts a fresh server, and launch runs the activity before any
        // test body.
        host = AppHarness()
        server = host.server
        activity = host.launch()
    }

    @After fun stop() = host.close()

    private fun waitFor(what: String, cond: () -> Boolean) = host.waitFor(what, cond)

    /**
     * Sign-in happens before the campground loads, so the flows open with the user already known.
     */
    private fun select(signedIn: Boolean = true) {
        val cvm = ViewModelProvider(activity)[CampgroundViewModel::class.java]
        if (signedIn) host.signIn()
        // When signedIn is false, this holds as soon as no current user is set.
        waitFor("sign-in") { (ViewModelProvider(activity)[UserViewModel::class.java].currentUser.value != null) == signedIn }
        cvm.loadDetails(101, null)
        // The safe cast skips other states the view model may hold while loading, so only loaded
        // details with id 101 end the wait.
        waitFor("campground") { (cvm.campgroundState.value as? CampgroundDetails)?.id == 101L }
    }

    /**
     * Opens a flow through the app's own navigation helper, as its entry points do.
     */
    private fun open(descriptor: NavDescriptorFragment.NavDescriptor) =
        NavDescriptorFragment.NavigationHelper.showNavigationFragment(activity, descriptor)

    /** The destination shown on top of the open flow, once its view exists. */
    private fun top() = activity.supportFragmentManager.findFragmentById(R.id.main_fragment)?.childFragmentManager?.primaryNavigationFragment

    private inline fun <reified F : Fragment> screen(): F {
        // Waits until the top destination is of type F and has a view, so the unchecked cast on
        // return cannot fail.
        waitFor(F::class.java.simpleName) { (top() as? F)?.view != null }
        return top() as F
    }

    /**
     * Runs the main looper after the click so work the click posts is done before the next step.
     */
    private fun click(view: View) { view.performClick(); ShadowLooper.idleMainLooper() }

    private fun dialogText(): String {
        // Waits for the latest dialog to be showing, since results arrive after the submit
        // finishes.
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Reads the message from the platform's message view id.
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    @Test fun aSignedOutUserIsSentToTheGateway() {
        // Signed out, with campground 101 still loaded.
        select(signedIn = false)
        open(WriteNoteFragment.navDescriptor)
        // Reaching the gateway screen is the assertion; waitFor times out if the note form opens
        // instead.
        screen<UserGatewayFragment>()
    }

    @Test fun theThreeReviewStepsSubmitAReviewAndContinueNeedsABody() {
        select()
        // The star rating is set on the shared ReviewsViewModel before the flow opens, and is
        // stored as 4f.
        ViewModelProvider(activity)[ReviewsViewModel::class.java].rating.setValue(4)
        open(AddReviewSummaryFragment.navOptions)
        with(screen<AddReviewSummaryFragment>().binding) {
            // Continue stays disabled until both title and body are filled.
            assertFalse(continueButton.isEnabled)
            title.setText("Great stay")
            // A body of spaces counts as empty, so Continue stays disabled.
            body.setText("   ")
            assertFalse(continueButton.isEnabled)
            body.setText("Shady sites by the creek")
            click(continueButton)
        }
        with(screen<AddReviewPriceFragment>().binding) {
            price.setText("25")
            assertTrue("What signal did you have with each carrier?" in host.visibleTexts())
            // Position 3 of this carrier's spinner reads "4G, 3 bars"; selecting it below stores
            // 3.
            assertEquals("Verizon: 4G, 3 bars", verizon.adapter.getView(3, null, verizon).findViewById<TextView>(R.id.description).text.toString())
            // The listener is called directly with position and id 3, as a selection in the
            // spinner would.
            verizon.onItemSelectedListener!!.onItemSelected(verizon, null, 3, 3)
            click(continueButton)
        }
        with(screen<AddReviewDetailsFragment>().binding) {
            // Answering no is stored as stayAgain false.
            click(no)
            siteNumber.setText("7")
            daysStayed.setText("2")
            click(submitButton)
        }
        // Only the start of the message is checked.
        assertTrue(dialogText().startsWith(activity.getString(R.string.add_review_message_published)))
        // Reads up to 50 reviews of 101 and picks the new one by its body.
        val stored = runBlocking { repo.getReviews(101, 1, 50) }.first { it.body == "Shady sites by the creek" }
        // Expected in order: title, rating 4f, nightly rate 25, carrier value 3, stayAgain false,
        // site number as the string "7", and 2 days.
        assertEquals(listOf<Any?>("Great stay", 4f, 25, 3, false, "7", 2),
            with(stored) { listOf(title, rating, nightlyRate, verizon4g, stayAgain, siteNumber, daysStayed) })
    }

    private fun pickPhoto(): Uri {
        // Writes into the app's cache dir so the file Uri points at a real readable image.
        val file = File(activity.cacheDir, "site.jpg")
        // A 40 by 30 bitmap saved as JPEG at quality 90, enough to decode as a photo.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Hands the Uri to the photos screen as if the picker had returned it.
        return Uri.fromFile(file).also { screen<AddPhotosFragment>().onActivityResult(listOf(it)) }
    }

    @Test fun photosArePreviewedCaptionedAndUploaded() {
        select()
        open(AddPhotosFragment.navConfig)
        val uri = pickPhoto()
        waitFor("thumbnail") { screen<AddPhotosFragment>().binding.grid.findViewById<View>(R.id.image) != null }
        // Tapping the thumbnail opens the preview.
        click(screen<AddPhotosFragment>().binding.grid.findViewById(R.id.image))
        // Tapping the preview's title opens the metadata form.
        click(screen<AddPhotoPreviewFragment>().binding.title)
        with(screen<AddPhotoMetadataFragment>().requireView()) {
            // The empty title field shows its hint.
            assertEquals("Add a title", findViewById<TextView>(R.id.title).hint.toString())
            findViewById<TextView>(R.id.title).text = "Creek view"
            click(findViewById(R.id.save_button))
        }
        // The title is saved on the picked photo, found by its Uri in the shared
        // AddPhotosViewModel.
        assertEquals("Creek view", ViewModelProvider(activity)[AddPhotosViewModel::class.java].photos.value!!.single { it.uri == uri }.title)
        click(screen<AddPhotoPreviewFragment>().binding.backButton)
        click(screen<AddPhotosFragment>().binding.submitButton)
        // Any dialog that submit shows is dismissed; the safe call covers there being none.
        ShadowDialog.getLatestDialog()?.dismiss()
        val done = WorkQuery.fromStates(WorkInfo.State.SUCCEEDED)
        // The upload runs as WorkManager work, so the test waits until some work has succeeded.
        waitFor("upload") { WorkManager.getInstance(activity).getWorkInfos(done).get().isNotEmpty() }
    }

    @Test fun abandoningPickedPhotosAsksFirst() {
        select()
        open(AddPhotosFragment.navConfig)
        pickPhoto()
        // Leaving with a picked photo asks for confirmation instead of closing.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.add_photo_cxl_confo), dialogText())
        // Confirms with the positive button.
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        // Confirming drops the picked photos from the shared view model.
        assertTrue(ViewModelProvider(activity)[AddPhotosViewModel::class.java].photos.value!!.isEmpty())
        // The flow is closed once the main container no longer holds a NavDescriptorFragment.
        waitFor("flow closed") { activity.supportFragmentManager.findFragmentById(R.id.main_fragment) !is NavDescriptorFragment }
    }

    @Test fun aNoteIsWrittenAndAppearsInTheNotes() {
        select()
        open(WriteNoteFragment.navDescriptor)
        with(screen<WriteNoteFragment>().binding) {
            newContent.setText("Gate closes at 10pm")
            click(submitButton)
        }
        assertEquals(activity.getString(R.string.add_note_message_published), dialogText())
        // The note is stored on the server and read back among up to 50 notes of 101.
        assertTrue(runBlocking { repo.getNotes(101, 1, 50) }.any { it.content == "Gate closes at 10pm" })
        // Reopens the same form to check it starts idle after a result.
        reopensIdle { open(WriteNoteFragment.navDescriptor); screen<WriteNoteFragment>() }
    }

    @Test fun aQuestionIsAskedAndAppearsInTheQuestions() {
        select()
        open(AskQuestionFragment.navOptions)
        with(screen<AskQuestionFragment>().binding) {
            newContent.setText("Is there shade?")
            click(submitButton)
        }
        assertEquals(activity.getString(R.string.add_question_message_published), dialogText())
        // The question is stored and read back among up to 50 questions of 101.
        assertTrue(runBlocking { repo.getQuestions(101, 1, 50) }.questions.any { it.content == "Is there shade?" })
        reopensIdle { open(AskQuestionFragment.navOptions); screen<AskQuestionFragment>() }
    }

    /** Closing the result dialog closes the form; opened again, the form is idle and no earlier result shows. */
    private fun reopensIdle(reopen: () -> ContentFragment) {
        // Dismissing the result dialog is what closes the form.
        ShadowDialog.getLatestDialog().dismiss()
        waitFor("form closed") { activity.supportFragmentManager.findFragmentById(R.id.main_fragment) !is NavDescriptorFragment }
        // Opened anew, a form could still show the last result if its state were shared, which the
        // checks below rule out.
        val form = reopen()
        waitFor("form shown") { form.isResumed }
        // The old dialog must not reappear when the form reopens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Idle means content can be edited, submit is not activated, and no progress shows.
        with(form.binding) { assertTrue(newContent.isEnabled && !submitButton.isActivated && progress.visibility == View.GONE) }
    }

    /** Taps the avatar of author [userId], as a note, question or review row shows it. */
    private fun openProfile(userId: Long): OtherProfileFragment {
        // An AvatarView built for the user id and never attached is clicked, which opens that
        // user's profile.
        click(AvatarView(activity, null).apply { loadAvatar(null, userId) })
        // Waits until the profile has loaded the user, not only created its view.
        return screen<OtherProfileFragment>().also { waitFor("profile") { it.binding.userInfo.user != null } }
    }

    @Test fun tappingAnAuthorOpensTheirProfile() {
        with(openProfile(3).binding.userInfo.binding) {
            // Checks user name, equipment joined by a newline, and the pro badge hidden for this
            // user.
            assertEquals(listOf("ines_van", "Van\nMotorcycle", View.GONE), listOf(userName.text.toString(), equipment.text.toString(), proBadge.visibility))
            // The date format is not checked, only that some text is shown.
            assertTrue(memberSince.text.isNotBlank())
        }
    }

    @Test fun theirReviewsOpenWithEmptyAndErrorStates() {
        val profile = openProfile(1)
        // Kept so the reviews screen can be opened again with a changed copy of this user.
        val user = profile.binding.userInfo.user!!
        // Maya's spam review is counted nowhere
        assertEquals(activity.resources.getQuantityString(R.plurals.view_reviews, 2, 2), profile.binding.userActivity.binding.viewReviews.text.toString())
        // Opens the user's reviews from the profile.
        click(profile.binding.userActivity.binding.viewReviews)
        // The two counted reviews are listed.
        waitFor("reviews") { screen<UserReviewsFragment>().binding.list.adapter!!.itemCount == 2 }
        val nav = screen<UserReviewsFragment>().findNavController()
        // A copy of the user listing only review 1004 makes the reviews list come back empty.
        nav.navigate(R.id.action_userReviewsFragment, bundleOf(activity.getString(R.string.arg_user_object) to user.copy(reviewIds = arrayListOf(1004L))))
        waitFor("empty") { screen<UserReviewsFragment>().binding.emptyView.visibility == View.VISIBLE }
        // With the server stopped, the next request fails.
        server.stop()
        // The full user again, now against a stopped server.
        nav.navigate(R.id.action_userReviewsFragment, bundleOf(activity.getString(R.string.arg_user_object) to user))
        // The error view must be visible and enabled.
        waitFor("error") { screen<UserReviewsFragment>().binding.errorView.visibility == View.VISIBLE && screen<UserReviewsFragment>().binding.errorView.isEnabled }
    }

    @Test fun theirPhotosOpen() {
        // Opens the photos of user 3 from the profile.
        click(openProfile(3).binding.userActivity.binding.viewPhotos)
        val photos = screen<UserPhotosFragment>()
        // The user has two photos.
        waitFor("photos") { photos.grid.adapter?.itemCount == 2 }
        // Switches to the grid through the menu item with the grid id.
        photos.onMenuItemSelected(RoboMenuItem(R.id.grid))
        // Waits until the second grid cell is laid out and can be clicked.
        waitFor("grid") { photos.grid.isShown && photos.grid.findViewHolderForAdapterPosition(1) != null }
        photos.grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Tapping the second photo opens the carousel at index 1.
        waitFor("carousel at photo 2") { photos.carousel.isShown && photos.carousel.currentItem == 1 }
    }
}
