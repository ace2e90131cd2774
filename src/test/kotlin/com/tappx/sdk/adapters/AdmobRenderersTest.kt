/*
 * Exercises the AdMob mediation adapter from AdMob's side. AdmobBannerRenderer and
 * AdmobInterstitialRenderer get a configuration whose server parameter carries an app key and an
 * optional test flag. They load from the local server and report through a MediationAdLoadCallback
 * and then through the per-format ad callback. Every callback appends to one events list, so load
 * outcomes, impressions and failure codes are checked in order. The tappx.host property sends the
 * ad requests to the local server for the length of each test.
 */
package com.tappx.sdk.adapters

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.tappx.ads.AdWebView
import com.tappx.sdk.android.AdActivity
import com.tappx.sdk.android.AdServer
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.awaitUntil
import com.tappx.sdk.android.bid
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AdMob mediation adapter: AdMob asks, Tappx loads from its server, AdMob hears the outcome. */
@RunWith(RobolectricTestRunner::class)
class AdmobRenderersTest {
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<String>()

    private val bannerCallback = object : MediationBannerAdCallback {
        override fun reportAdClicked() { events += "clicked" }
        override fun reportAdImpression() { events += "impression" }
        override fun onAdOpened() { events += "opened" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdLeftApplication() { events += "left" }
    }

    private val interstitialCallback = object : MediationInterstitialAdCallback {
        override fun reportAdClicked() { events += "clicked" }
        override fun reportAdImpression() { events += "impression" }
        override fun onAdOpened() { events += "opened" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdFailedToShow(adError: AdError) { events += "showFailed" }
    }

    /**
     * onSuccess returns the ad callback given here, which is how the renderer gets the sink for
     * its later impression and open events. onFailure records the code and message in the
     * code:message form the assertions match.
     */
    private fun <A, C> loadCallback(callback: C) = object : MediationAdLoadCallback<A, C> {
        override fun onSuccess(mediationAd: A): C { events += "success"; return callback }
        override fun onFailure(adError: AdError) { events += "failure:${adError.code}:${adError.message}" }
    }

    /**
     * Puts the server parameter under the "parameter" key; null gives a bundle whose parameter
     * reads as absent.
     */
    private fun params(value: String?) = Bundle().apply { putString("parameter", value) }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("tappx.host", server.url("/ads").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("tappx.host")
        server.shutdown()
    }

    @Test
    fun aBannerLoadedByTappxIsHandedToAdmobWithAnImpression() {
        server.dispatcher = AdServer(MockResponse().setBody(bid("<html>banner</html>", 300, 250)))
        val renderer = AdmobBannerRenderer()
        // The parameter key-5|1 splits into key key-5 and test 1, as the query checks below show,
        // and MEDIUM_RECTANGLE maps to BANNER_300x250.
        renderer.loadBanner(MediationBannerAdConfiguration(app, params("key-5|1"), AdSize.MEDIUM_RECTANGLE),
            loadCallback<MediationBannerAd, MediationBannerAdCallback>(bannerCallback))
        val banner = renderer.view as TappxBanner
        awaitUntil { banner.childCount > 0 }
        val web = banner.getChildAt(0) as AdWebView
        // Robolectric's WebView runs no page, so the test calls onPageFinished itself; the
        // impression is expected after it, right behind success.
        shadowOf(web).webViewClient.onPageFinished(web, "about:blank")
        awaitUntil { events.isNotEmpty() }

        assertEquals(listOf("success", "impression"), events)
        assertEquals(TappxBanner.AdSize.BANNER_300x250, banner.adSize)
        val request = server.takeRequest().requestUrl!!
        assertEquals("key-5", request.queryParameter("key"))
        assertEquals("1", request.queryParameter("test"))
        // The renderer marks its request as mediated by googlead.
        assertEquals("googlead", request.queryParameter("mediator"))
    }

    @Test
    fun aMissingParameterOrKeyFailsAtOnceAndNoFillKeepsItsOwnCode() {
        val banner = AdmobBannerRenderer()
        // A missing parameter fails with code 1 and "Invalid server parameter". |1 leaves the key
        // empty and fails with code 1 and "Missing App key". Both are checked without waiting, and
        // no request reaches the server.
        banner.loadBanner(MediationBannerAdConfiguration(app, params(null), AdSize.BANNER), loadCallback<MediationBannerAd, MediationBannerAdCallback>(bannerCallback))
        banner.loadBanner(MediationBannerAdConfiguration(app, params("|1"), AdSize.BANNER), loadCallback<MediationBannerAd, MediationBannerAdCallback>(bannerCallback))
        assertEquals(listOf("failure:1:Invalid server parameter", "failure:1:Missing App key"), events)
        assertEquals(0, server.requestCount)

        server.dispatcher = AdServer()
        // AdServer is set with no queued answer here, and the resulting failure is expected to
        // keep its own code 2 and the "No Fill" message.
        AdmobInterstitialRenderer().loadInterstitial(MediationInterstitialAdConfiguration(app, params("key-6")),
            loadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>(interstitialCallback))
        awaitUntil { events.size == 3 }
        assertEquals("failure:2:No Fill", events[2])
        // toAdError uses the lowercase error name as its message.
        assertEquals("internal_error", AdmobBannerRenderer.toAdError(banner, TappxAdError.INTERNAL_ERROR).message)
    }

    @Test
    fun anInterstitialShownForAdmobOpensTheAdActivityAndReportsTheImpression() {
        server.dispatcher = AdServer(MockResponse().setBody(bid("<html>interstitial</html>")))
        val renderer = AdmobInterstitialRenderer()
        // key-6:t=1 is the other parameter form, and it is expected to send test=1 as well.
        renderer.loadInterstitial(MediationInterstitialAdConfiguration(app, params("key-6:t=1")),
            loadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>(interstitialCallback))
        awaitUntil { events.isNotEmpty() }
        // Showing after a successful load starts AdActivity, and opened is expected after the
        // impression.
        renderer.showAd(app)
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(listOf("success", "impression", "opened"), events)
        assertEquals(AdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("1", server.takeRequest().requestUrl!!.queryParameter("test"))
    }
}
