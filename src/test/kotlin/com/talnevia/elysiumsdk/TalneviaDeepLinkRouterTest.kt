/*
 * Tests how TalneviaDeepLinkRouter turns app links into a pending TalneviaDeepLinkRoute. Links can
 * arrive on the intent that opens an activity, on a later intent to a running activity, or as
 * attribution data or intents passed to TalneviaDeepLinkManager. The router is process-wide.
 * Before each test it is initialised with the app's scheme, and consume clears the pending route
 * before and after each test, so no route carries over.
 */
package com.talnevia.elysiumsdk

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.elbeno.elvizo.R
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkConfig
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkManager
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRoute
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Deep links reach the app as a pending route, from the intent that opens an activity or a later one. */
@RunWith(RobolectricTestRunner::class)
class TalneviaDeepLinkRouterTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun init() {
        // As ElviZoApp.onCreate starts it.
        TalneviaDeepLinkRouter.init(app, TalneviaDeepLinkConfig(ownScheme = app.getString(R.string.deep_link_scheme)))
        TalneviaDeepLinkRouter.consume()
    }

    @After
    fun clear() {
        TalneviaDeepLinkRouter.consume()
    }

    @Test
    fun linkThatOpensAnActivityWaitsAsARouteUntilConsumed() {
        // Scheme and host are in mixed case, and the path segment names the paywall placement; the
        // expected route carries only that segment.
        val open = Intent(Intent.ACTION_VIEW, Uri.parse("ElviZo://Premium/yearly_offer?promo_code=X"))
        // No explicit call is made here; opening the activity with the link is enough for the
        // router to see it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, open).setup()
        assertEquals(TalneviaDeepLinkRoute.Paywall("yearly_offer"), TalneviaDeepLinkRouter.pending.value)
        // consume returns the pending route and leaves nothing pending.
        assertEquals(TalneviaDeepLinkRoute.Paywall("yearly_offer"), TalneviaDeepLinkRouter.consume())
        assertNull(TalneviaDeepLinkRouter.pending.value)

        // Another activity opened without a link leaves nothing; a later link to the running one does.
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        assertNull(TalneviaDeepLinkRouter.pending.value)
        // newIntent delivers a link to the activity already running, and the router picks it up
        // too.
        activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("elvizo://section/history")))
        assertEquals(TalneviaDeepLinkRoute.Section("history"), TalneviaDeepLinkRouter.pending.value)
    }

    @Test
    fun attributionAndForeignLinksAreReadOrLeftAlone() {
        // Conversion data without deep_link_value names its destination by "host" and "deep_link_sub1".
        TalneviaDeepLinkManager.handleLegacyConversionData(mapOf("host" to "paywall", "deep_link_sub1" to "spring", "is_first_launch" to "true"))
        assertEquals(TalneviaDeepLinkRoute.Paywall("spring"), TalneviaDeepLinkRouter.consume())

        // A "link" parameter holding one of the app's links, and hosts the app has no route for.
        TalneviaDeepLinkManager.handleLegacyConversionData(mapOf("link" to "elvizo://unlimited"))
        // The "unlimited" host maps to a paywall route with no placement.
        assertEquals(TalneviaDeepLinkRoute.Paywall(null), TalneviaDeepLinkRouter.consume())
        // The "settings" host and a "section" link with no name both leave nothing pending.
        TalneviaDeepLinkManager.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("elvizo://settings")), app)
        TalneviaDeepLinkManager.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("elvizo://section")), app)
        assertNull(TalneviaDeepLinkRouter.pending.value)
    }
}
