/*
 * Drives sign-in, session, account linking and purchase flows through the launched MainActivity.
 * The harness and the activity are field initialisers, so every test instance starts with a fresh
 * app. Tests navigate by NavDescriptor or by clicking, then call settle() until a condition holds;
 * shown() searches the whole fragment tree for the last resumed fragment of a type. Users enter in
 * one of three ways: legacy email and password login, a row stored in the database
 * (storedSession), or the provider redirect, which redirect() replays and then delivers by hand.
 * stop() resets static switches on BackendServer and BillingClient, because they outlive the test
 * instance.
 */
package com.selvitix.fragments.user

import android.app.Dialog
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.maintenance.NavDescriptorFragment
import app.screens.LayersFragment
import app.campground.ResultsTab
import app.campground.ui.CampgroundFragment
import com.selvitix.viewmodels.CampgroundViewModel
import app.services.RemoteConfigManager
import com.selvitix.views.UpsellBannerView
import app.ui.user.ForceConnectFragment
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import com.selvitix.models.User
import com.selvitix.testing.AppHarness
import com.selvitix.viewmodels.UserViewModel
import com.selvitix.database.CampDatabase
import kotlinx.coroutines.runBlocking
import network.auth.ApiClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Accounts from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
open class AccountsTest {
    private val host = AppHarness()
    val activity: MainActivity = host.launch()
    val users get() = ViewModelProvider(activity)[UserViewModel::class.java]

    @After fun stop() {
        host.close(); BackendServer.acceptReceipts = false; BillingClient.purchaseForTests = null
    }

    /**
     * With no argument the condition is already true, so callers use that form just to pass
     * through host.waitFor after an action.
     */
    fun settle(until: () -> Boolean = { true }) = host.waitFor("the app", until)

    /**
     * Recurses depth first, listing each fragment before its children, so fragments nested in
     * child managers are included.
     */
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    /**
     * Takes the last resumed match, so when several instances are resumed the latest in that order
     * wins; it returns null when none is resumed.
     */
    inline fun <reified F : Fragment> shown(): F? = all(activity.supportFragmentManager).filterIsInstance<F>().lastOrNull { it.isResumed }

    fun open(target: NavDescriptorFragment.NavDescriptor) {
        NavDescriptorFragment.NavigationHelper.showNavigationFragment(activity, target, null)
        settle()
    }

    fun user(): User? = users.currentUser.value
    fun dialogText() = (ShadowDialog.getLatestDialog() as Dialog).findViewById<TextView>(android.R.id.message).text.toString()

    fun legacyLogIn(email: String, password: String) {
        // Reuses the login screen if it is already showing, for example after the gateway's log-in
        // button, and opens it otherwise.
        if (shown<LogInFragment>() == null) open(LogInFragment.navigationDestination)
        shown<LogInFragment>()!!.binding.apply { this.email.setText(email); this.password.setText(password); legacyLogInButton.performClick() }
    }

    /** Maya (no linked account) signed in in an earlier session: her stored row. */
    fun storedSession(json: String = MAYA_JSON): User {
        // The row is stamped with the current environment because users are observed per
        // environment; under any other environment the session would not be picked up.
        val maya = ApiClient.gson.fromJson(json, User::class.java).apply { localData.environmentLoggedInto = ApiClient.environment.value }
        runBlocking { CampDatabase.getInstance(activity).userDao().insertUser(maya) }
        settle { user()?.email == MAYA }
        return user()!!
    }

    /** The sign-in provider sends its redirect back to the app, as a phone would; gives how many receivers got it. */
    fun redirect(code: String): Int {
        // newIntent hands the deep link to the running activity, just as a browser returning to
        // the app would.
        host.controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("selvitix://app.selvitix.example/partner/auth/redirect?code=$code")))
        // A phone delivers MainActivity's broadcast (data, no action) to the matching receivers; Robolectric needs an action
        val app = shadowOf(activity.application)
        val sent = app.broadcastIntents.last()
        // IntentFilter.matchData returns a positive value on a match and a negative one otherwise,
        // so only receivers whose filter matches the data's scheme and URI are kept. onReceive is
        // then called directly on each.
        val to = app.registeredReceivers.filter { it.intentFilter.matchData(null, sent.scheme, sent.data) > 0 }
        to.forEach { it.broadcastReceiver.onReceive(activity, sent) }
        settle()
        // The count lets tests check how many receivers were listening; the linking test expects
        // exactly one.
        return to.size
    }

    /** Leo (linked account) logs in through the sign-in provider. */
    fun providerSignIn() {
        open(LogInFragment.navigationDestination)
        shown<LogInFragment>()!!.binding.roadpassLogInButton.performClick()
        redirect("code-leo")
        // The click opens the provider's page and the redirect brings the code back. The wait ends
        // only once the user carries the linked id.
        settle { user()?.roadpassId == "rp-2002" }
    }

    @Test fun legacyLogInShowsInputAndPasswordErrors() {
        legacyLogIn("", "")
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Empty fields give one combined message covering both the email and the password rules.
        assertEquals("Enter your email address. Your password needs at least 8 characters.", dialogText())
        ShadowDialog.getLatestDialog().dismiss()
        legacyLogIn(MAYA, "wrong-password")
        // A wrong password gives the generic login failure and leaves no current user.
        settle { dialogText() == activity.getString(R.string.unable_to_login) }
        assertNull(user())
    }

    @Test fun legacyLogInWithAStoredUserSignsIn() {
        legacyLogIn(MAYA, "campfire123")
        settle { user()?.email == MAYA }
    }

    @Test fun forgotPasswordOpensItsPage() {
        open(LogInFragment.navigationDestination)
        shown<LogInFragment>()!!.binding.forgotPasswordButton.performClick()
        assertEquals("/password/forgot", shadowOf(activity).nextStartedActivity.data!!.path)
    }

    @Test fun theProviderRedirectSignsIn() {
        providerSignIn()
        assertEquals("/partner/authorize", shadowOf(activity).nextStartedActivity.data!!.path)
    }

    @Test fun buyingWithoutAUserGoesToTheGatewayWhichSignsUpAndLogsIn() {
        buy()
        settle { shown<UserGatewayFragment>() != null }
        shown<UserGatewayFragment>()!!.view!!.findViewById<android.view.View>(R.id.sign_up_button).performClick()
        // The sign-up page gets a magic_link parameter pointing back to the magic-link path.
        val page = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("/partner/register", page.path)
        assertTrue(page.getQueryParameter("magic_link")!!.endsWith("/partner/magic-link"))
        shown<UserGatewayFragment>()!!.view!!.findViewById<android.view.View>(R.id.log_in_button).performClick()
        settle { shown<LogInFragment>() != null }
        shown<LogInFragment>()!!.binding.roadpassLogInButton.performClick()
        redirect("code-leo")
        // After the provider login, the gateway and login screens are gone and the upsell that
        // started the purchase is on top again.
        settle { shown<UserGatewayFragment>() == null && shown<LogInFragment>() == null && shown<UpsellFragment>() != null }
    }

    @Test fun logInFromTheRoadblockGoesBackToTheCampground() {
        val campgrounds = ViewModelProvider(activity)[CampgroundViewModel::class.java].apply { displayMode.value = ResultsTab.DETAIL }
        // Each load is awaited before the next, so the fourth campground, 201, is the one that
        // meets the roadblock for a signed-out user.
        listOf(101L, 102L, 103L, 201L).forEach { id -> campgrounds.loadDetails(id, null); settle { campgrounds.campgroundState.value?.id == id } }
        settle { shown<UserGatewayFragment>() != null }
        shown<UserGatewayFragment>()!!.view!!.findViewById<View>(R.id.log_in_button).performClick()
        settle { shown<LogInFragment>() != null }
        legacyLogIn("leo@example.com", "switchback9")
        // The login returns to the campground page with no navigation screen left over.
        settle { user() != null && shown<NavDescriptorFragment>() == null && shown<CampgroundFragment>() != null }
    }

    @Test fun forceConnectShowsForAnUnlinkedUserAndLaterPutsItOff() {
        storedSession()
        settle { shown<ForceConnectFragment>() != null }
        assertEquals(PixelFormat.OPAQUE, shown<ForceConnectFragment>()!!.requireView().background?.opacity)
        shown<ForceConnectFragment>()!!.binding.later.performClick()
        settle { shown<ForceConnectFragment>() == null }
        // 6 × 86,400,000 ms is six days, so "later" must put the prompt off for more than six days
        // from now.
        assertTrue(user()!!.localData.forceConnectDismissedUntil > System.currentTimeMillis() + 6 * 86_400_000L)
    }

    /**
     * The stored user is neither a subscriber nor linked, so both the upsell card and the link
     * card show.
     */
    @Test fun myProfileShowsTheUserWithItsCards() {
        storedSession()
        open(MyProfileFragment.navigationTarget)
        shown<MyProfileFragment>()!!.binding.apply {
            assertEquals("maya_outdoors", userInfo.binding.userName.text.toString())
            assertTrue(upsellCard.isShown && linkCard.isShown)
        }
    }

    @Test fun anUnlinkedBuyerIsAskedToLinkWithTheProvider() {
        storedSession()
        buy()
        settle { shown<LinkAccountFragment>() != null }
        // An unlinked buyer gets the link screen instead of a purchase, and its button opens the
        // provider's authorize page.
        assertEquals("Link account", shown<LinkAccountFragment>()!!.binding.ctaButton.text.toString())
        shown<LinkAccountFragment>()!!.binding.ctaButton.performClick()
        assertEquals("/partner/authorize", shadowOf(activity).nextStartedActivity.data!!.path)
    }

    @Test fun logOutFromMyProfileClearsTheUser() {
        storedSession() // its refresh from the server may still run: the log-out stands
        open(MyProfileFragment.navigationTarget)
        shown<MyProfileFragment>()!!.binding.logOutButton.performClick()
        settle { user() == null && shown<MyProfileFragment>() == null }
        open(MyProfileFragment.navigationTarget)
        assertTrue(shown<MyProfileFragment>()!!.binding.logInButton.isShown)
        // The stored row for user 1 must still exist, which the non-null assertion requires.
        // Because of the elvis operator, the assertion passes only if the row has no environment
        // and ApiClient.token is also null.
        assertNull(runBlocking { CampDatabase.getInstance(activity).userDao().getUserById(1) }!!.localData.environmentLoggedInto ?: ApiClient.token)
    }

    @Test fun theSessionRefreshesTheSignedInUser() {
        // The stored row starts with a different username. The profile only shows the original
        // name once the session's refresh from the server has replaced it, and the vehicle also
        // comes from that refresh.
        storedSession(MAYA_JSON.replace("maya_outdoors", "maya_before"))
        open(MyProfileFragment.navigationTarget)
        settle { shown<MyProfileFragment>()!!.binding.userInfo.binding.userName.text.toString() == "maya_outdoors" }
        assertEquals("Travel trailer", user()!!.primaryVehicle)
    }

    @Test fun linkingFromThePromptLinksTheUser() {
        legacyLogIn(MAYA, "campfire123")
        settle { shown<ForceConnectFragment>() != null }
        // the first attempt was left at the provider's page
        repeat(2) { shown<ForceConnectFragment>()!!.binding.next.performClick() }
        assertEquals("/partner/authorize", shadowOf(activity).nextStartedActivity.data!!.path)
        // The linked id is built from the redirect's code, as the wait below expects.
        assertEquals(1, redirect("code-maya"))
        settle { user()?.roadpassId == "rp-code-maya" && shown<ForceConnectFragment>() == null }
    }

    @Test fun theCrashButtonCrashes() {
        open(MyProfileFragment.navigationTarget)
        // The exception surfaces through performClick, on the test's thread.
        assertThrows(RuntimeException::class.java) { shown<MyProfileFragment>()!!.binding.crashButton.performClick() }
    }

    // Upsell and purchase

    fun buy() {
        if (shown<UpsellFragment>() == null) open(UpsellFragment.navigationTarget)
        val upsell = shown<UpsellFragment>()!!
        settle { !upsell.binding.ctaButton.isActivated }
        upsell.binding.ctaButton.performClick()
        settle()
    }

    @Test fun theUpsellOpensFromMyProfileAndTheDeepLink() {
        open(MyProfileFragment.navigationTarget)
        shown<MyProfileFragment>()!!.binding.upsellButton.performClick()
        settle { shown<UpsellFragment>() != null }
        activity.onBackPressedDispatcher.onBackPressed(); activity.onBackPressedDispatcher.onBackPressed()
        settle { shown<UpsellFragment>() == null }
        host.controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("selvitix://upsell")))
        settle { shown<UpsellFragment>() != null }
    }

    @Test fun theBuyButtonReadsTheOffersPriceAndPeriod() {
        open(UpsellFragment.navigationTarget)
        val upsell = shown<UpsellFragment>()!!.binding
        // The button text is built from the offer's price and billing period.
        settle { upsell.ctaButton.text.toString() == "Subscribe for \$29.99 / year" }
        assertTrue(!upsell.disclaimer.isShown)
    }

    @Test fun billingAnswersUnpaidAndTheUserStaysUnpaid() {
        // Leaves the billing switches unset, so billing answers with an unpaid purchase.
        providerSignIn()
        buy()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Only the start of the dialog text is compared with the error string, so anything
        // appended after it does not matter.
        assertTrue(dialogText().startsWith(activity.getString(R.string.google_account_error)))
        assertTrue(!user()!!.isSubscriber)
    }

    @Test fun aPaidPurchaseMakesTheUserASubscriber() {
        // Both switches are set before signing in, so the purchase is paid and its receipt is
        // accepted; stop() clears them again afterwards.
        BillingClient.purchaseForTests = Purchase(Purchase.PurchaseState.PURCHASED, listOf("pro_yearly"), "token-1", "GPA.1..0")
        BackendServer.acceptReceipts = true
        providerSignIn()
        buy()
        settle { user()!!.isSubscriber && shown<UpsellFragment>() == null }
        open(MyProfileFragment.navigationTarget)
        assertTrue(!shown<MyProfileFragment>()!!.binding.upsellCard.isShown)
    }

    @Test fun theBannersCloseHidesIt() {
        // The banner follows a shared flow, so the finally block clears it even when the test
        // fails. Otherwise later tests would start with the banner showing.
        RemoteConfigManager.upsellBannerFlow.value = "unlock"
        try {
            val banner = activity.findViewById<UpsellBannerView>(R.id.upsell_banner)
            settle { banner.isShown }
            banner.findViewById<android.view.View>(R.id.close_button).performClick()
            // Advances the main looper by one second before checking that the banner is hidden.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            settle { !banner.isShown }
        } finally { RemoteConfigManager.upsellBannerFlow.value = "" }
    }

    @Test fun theUpsellOpensFromTheLayersScreenAndTheBanner() {
        activity.findViewById<View>(R.id.layer_button).performClick()
        settle { shown<LayersFragment>() != null }
        assertTrue("Upgrade to Pro" in host.visibleTexts())
        shown<LayersFragment>()!!.binding.ctaButton.performClick()
        settle { shown<UpsellFragment>() != null }
        assertTrue("Get more out of every trip with Pro" in host.visibleTexts())
        // drawn over the search screen, they hide it
        listOf(shown<LayersFragment>(), shown<UpsellFragment>()).forEach { assertEquals(PixelFormat.OPAQUE, it!!.requireView().background?.opacity) }
        // Two back presses close the upsell and then the layers screen.
        activity.onBackPressedDispatcher.onBackPressed(); activity.onBackPressedDispatcher.onBackPressed()
        settle { shown<UpsellFragment>() == null }
        RemoteConfigManager.upsellBannerFlow.value = "unlock"
        try {
            val banner = activity.findViewById<UpsellBannerView>(R.id.upsell_banner)
            settle { banner.isShown }
            banner.findViewById<View>(R.id.message).performClick()
            settle { shown<UpsellFragment>() != null }
        } finally { RemoteConfigManager.upsellBannerFlow.value = "" }
    }

    companion object {
        const val MAYA = "maya@example.com"
        /**
         * The stored user has id 1, is neither a subscriber nor linked, and has empty review and
         * photo lists.
         */
        const val MAYA_JSON = """{"id":1,"email":"maya@example.com","username":"maya_outdoors","created_at":"2021-04-02T10:00:00-06:00","review_ids":[],"photo_ids":[],"subscriber":false}"""
    }
}
