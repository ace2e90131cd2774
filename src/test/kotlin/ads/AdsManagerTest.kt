/*
 * Robolectric tests that drive the AdsManager singleton against the SDK's local backend. Each test
 * first runs start(), which stores a finished onboarding in a fresh ConsentStore, puts that store
 * on Koin, starts the SDK from a real activity and waits for the banner and native placements.
 * tearDown stops Koin so the next start() can begin a new Koin app. The manager, XMediatorAds,
 * FakeNetwork.open and PremiumState are process-wide, so tests clear or restore what they change.
 */
package ads

import ads2.BannerAdCompose
import ads2.NativeAdCompose
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.elbeno.elvizo.R
import com.elbeno.elvizo.presentation.MainActivity
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.paywall.PremiumState
import app.setup.ConsentStore
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.FakeNetwork
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.api.XMediatorAdsTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import android.content.Context
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

/**
 * The app's ads from AdsManager over the in-tree SDK (the SDK's local backend and fake network of
 * XMediatorAdsTest): the start loads each format, the banner comes once onboarding is done, an
 * interstitial shows and its dismissal hands on to the caller, and the app-open ad shows as MainActivity resumes.
 */
// The SDK may start here first: with the shadow its ANR tracker's test needs (XMediatorAdsTest).
@Config(shadows = [XMediatorAdsTest.ShadowAnrActivityManager::class])
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {

    @After
    fun tearDown() {
        // startKoin fails while a Koin app is already running, so each test's start() depends on
        // this.
        stopKoin()
    }

    /** A user past onboarding; the app's ads started from an activity, as MainActivity does. */
    private fun start(): Pair<ComponentActivity, AdsManager> {
        val store = ConsentStore(PreferenceDataStoreFactory.create {
            // A new temporary directory per call keeps one test's preferences from being read by
            // the next.
            File(Files.createTempDirectory("ads").toFile(), "presentation_store.preferences_pb")
        })
        // markOnboardingCompleted suspends; blocking here makes sure the flag is written before
        // the manager starts, since the banner waits for a finished onboarding.
        runBlocking { store.markOnboardingCompleted() }
        startKoin { modules(module { single { store } }) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        XMediatorAdsTest.ensureStarted(activity)
        // Ads left open by an earlier test would otherwise make the later open-list checks pass or
        // fail wrongly.
        FakeNetwork.open.clear()
        val manager = AdsManager.getInstance()
        manager.initXMediator(activity)
        // The banner and native ads' placements; the fullscreen ones are awaited by the test that shows them.
        XMediatorAdsTest.awaitUntil {
            // The native ad counts as loaded once its placement id appears in the manager's
            // placement state.
            XMediatorAds.banner.isReady(manager.bannerPlacementId) &&
                manager.nativePlacementId in manager.placementsState.value
        }
        return activity to manager
    }

    @Test
    fun theSdkStartLoadsTheFormatsAndAnInterstitialAndAnAppOpenAdShow() {
        val (activity, manager) = start()
        XMediatorAdsTest.awaitUntil {
            XMediatorAds.interstitial.isReady(manager.interstitialPlacementId) && XMediatorAds.appOpen.isReady(manager.appOpenPlacementId) &&
                XMediatorAds.rewarded.isReady(manager.rewardedPlacementId)
        }
        assertTrue(manager.sdkInitState.value && manager.canShowAds && manager.bannerCreated)
        assertTrue(XMediatorAds.rewarded.isReady(manager.rewardedPlacementId))

        var dismissed = 0
        // The dismissal callback counts its calls; it should run once the shown ad closes.
        manager.showInterstitial(activity, "send_done") { dismissed++ }
        XMediatorAdsTest.awaitUntil { FakeNetwork.open.isNotEmpty() }
        // Closing every fake-shown ad is what sends the dismissal back through the SDK to the
        // manager.
        FakeNetwork.dismissAll()
        XMediatorAdsTest.awaitUntil { dismissed == 1 }
        assertEquals(true, manager.appOpenEnabledFlow.value)
        // The next interstitial is asked for under the interstitial's placement, none under the banner's.
        XMediatorAdsTest.awaitUntil { XMediatorAds.interstitial.isReady(manager.interstitialPlacementId) }
        val requests = XMediatorAdsTest.requests.filter { it.path == "/xmediator/waterfall" }
        // The body's type field from the interstitial placement's request is taken as the
        // interstitial type, and no banner-placement request may carry it.
        val interstitialType = requests.first { it.placement == manager.interstitialPlacementId }.body.getString("type")
        assertTrue(requests.none { it.placement == manager.bannerPlacementId && it.body.getString("type") == interstitialType })

        val appOpenShown = mutableListOf<String>()
        val listener = object : AppOpenAds.Listener {
            override fun onShowed(placementId: String) { appOpenShown += placementId }
        }
        XMediatorAds.appOpen.addListener(listener)
        // The app-open ad shows as MainActivity resumes (AdsManager follows the activities, as the
        // application registers it), but not on the first resume after the interstitial.
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        // This is the first resume after the interstitial; the looper is idled so that any posted
        // show would have run before the empty check.
        manager.onActivityResumed(main)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(appOpenShown.isEmpty())
        // The second resume is the one expected to show the app-open ad, exactly once, under its
        // placement.
        manager.onActivityResumed(main)
        XMediatorAdsTest.awaitUntil { appOpenShown.isNotEmpty() }
        assertEquals(listOf(manager.appOpenPlacementId), appOpenShown)
        // XMediatorAds is shared by all tests, so the listener is removed again.
        XMediatorAds.appOpen.removeListener(listener)
    }

    @Test
    fun aWatchedRewardedVideoIsReportedToTheAppAndItsPaidImpressionKeptInTheAdSession() {
        val (activity, manager) = start()
        // The application's part of the setup, as it runs it: the context the paid impressions are tracked with.
        manager.initializeAds(activity.application) { }
        XMediatorAdsTest.awaitUntil { XMediatorAds.rewarded.isReady(manager.rewardedPlacementId) }
        val earned = mutableListOf<Boolean>()
        // As the rewards screen asks for a video.
        manager.onRewardedResult = { earned += it }
        XMediatorAds.rewarded.show(manager.rewardedPlacementId, activity, "rewards")
        XMediatorAdsTest.awaitUntil { earned.isNotEmpty() }
        assertEquals(listOf(true), earned)
        // The session's tally is kept when the app's last activity stops.
        val session = activity.getSharedPreferences("ad_impression_session_tracker", Context.MODE_PRIVATE)
        XMediatorAdsTest.awaitUntil {
            // Stop is called again on every poll, because the paid impression may be recorded only
            // after an earlier stop; the loop ends once rewarded_count reaches 1.
            manager.onActivityStopped(activity)
            session.getInt("rewarded_count", 0) >= 1
        }
    }

    @Test
    fun aUserWhoSubscribesIsShownNoInterstitialAndTheCallerGoesOn() {
        val (activity, manager) = start()
        // The first activity created (AdsManager follows them, as the application registers it)
        // starts following the premium state.
        manager.onActivityCreated(activity, null)
        // PremiumState is process-wide, so the finally block turns premium off again and waits for
        // ads to be allowed before the next test.
        PremiumState.premiumFlow.value = true
        try {
            // The manager follows the premium flow asynchronously, so the change is awaited.
            XMediatorAdsTest.awaitUntil { !manager.canShowAds }
            var dismissed = 0
            manager.showInterstitial(activity, "send_done") { dismissed++ }
            // The callback runs right away and only once, and no fake ad is opened.
            assertEquals(1, dismissed)
            assertTrue(FakeNetwork.open.isEmpty())
        } finally {
            PremiumState.premiumFlow.value = false
            XMediatorAdsTest.awaitUntil { manager.canShowAds }
        }
    }

    @Test
    fun theComposeBannerAndNativeShowTheLoadedAds() {
        val (activity, manager) = start()
        activity.setContent {
            Column {
                BannerAdCompose(Modifier)
                NativeAdCompose()
            }
        }
        XMediatorAdsTest.awaitUntil { activity.findViewById<TextView>(R.id.adHeadline) != null }
        assertEquals("Fake title", activity.findViewById<TextView>(R.id.adHeadline).text.toString())
        var banner: View? = XMediatorAds.banner.getView(manager.bannerPlacementId)
        // Walks up from the banner's view through its parents until it reaches a ComposeView or
        // the root.
        while (banner != null && banner !is ComposeView) banner = banner.parent as? View
        assertTrue(banner is ComposeView)
    }
}
