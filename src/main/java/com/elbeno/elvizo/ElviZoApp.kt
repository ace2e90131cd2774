package com.elbeno.elvizo

import app.deeplink.AppInitializer
import app.paywall.PremiumState
import ads.AdsManager
import androidx.work.Configuration
import com.talnevia.billing.SelnodexPurchaseManager
import com.talnevia.billing.CompiledDefaults
import com.talnevia.billing.TalneviaFlows
import com.talnevia.elysiumsdk.apis.TalneviaPaywallMode
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkConfig
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter
import com.elbeno.elvizo.presentation.aftercall.AfterCallManager
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import android.app.Application
import android.content.pm.ApplicationInfo

class ElviZoApp : Application(), Configuration.Provider {

    /**
     * Resolved lazily from Koin on first access, which happens in onCreate after startKoin.
     */
    val purchaseManager: SelnodexPurchaseManager by inject()

    /**
     * WorkManager reads this on demand because the app implements Configuration.Provider.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .setDefaultProcessName(packageName)
            .build()

    override fun onCreate() {
        super.onCreate()

        // Initialize Deep Link Router
        TalneviaDeepLinkRouter.init(
            context = this,
            config = TalneviaDeepLinkConfig(ownScheme = getString(R.string.deep_link_scheme))
        )

        // Runs only in debuggable builds, turning off coroutine debug mode and removing any
        // installed debug probes.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            System.setProperty("kotlinx.coroutines.debug", "off")
            // Uninstall coroutine debug probes via reflection, if they are present
            runCatching {
                // Reflection keeps this working when the coroutines debug library is absent;
                // runCatching swallows the lookup failure.
                val debugProbes = Class.forName("kotlinx.coroutines.debug.DebugProbes")
                val instance = debugProbes.getField("INSTANCE").get(null)
                debugProbes.getMethod("uninstall").invoke(instance)
            }
        }
        // Koin must start before anything resolves purchaseManager, since the lazy inject would
        // fail with no context yet.
        GlobalContext.startKoin { androidLogger(); androidContext(this@ElviZoApp); modules(appModules) }

        // Configure the talnevia-sdk placements: main flow, main paywall, offer and feature paywall
        TalneviaFlows.configure(
            CompiledDefaults(
                mainFlow = getString(R.string.subscriptions_title),
                mainPaywall = getString(R.string.subscriptions_subscribe),
                offer = getString(R.string.subscriptions_macro),
                featurePaywall = getString(R.string.subscriptions_cta),
                paywallMode = TalneviaPaywallMode.SOFT,
            )
        )

        // The purchase SDK is initialized before PremiumState starts tracking it and before ads
        // check premium status.
        purchaseManager.initSdk(this)

        // Start tracking the premium state
        PremiumState.start(purchaseManager)

        AppInitializer.init(this)

        // Initialize ads (includes pre-init premium check internally)
        AdsManager.getInstance().initializeAds(this) { }
        // App-open ads and the ad-impression session follow the activities' lifecycle.
        registerActivityLifecycleCallbacks(AdsManager.getInstance())

        // The after-call screen, hosted by MainActivity.
        AfterCallManager.initialize(this)

        // The default Firebase app comes from FirebaseInitProvider where the host installs
        // providers; made here otherwise (an existing one is returned as it is).
        FirebaseApp.initializeApp(this)
        // Fetch the FCM registration token on every app start.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { }
    }
}
