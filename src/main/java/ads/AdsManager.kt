/*
 * Runs the app's ad setup as one process-wide instance: initializeAds applies the premium state at
 * app start, initXMediator reads the placement ids and starts the mediation SDK from the first
 * activity, and onSdkStarted marks the SDK started, attaches the format listeners and launches the
 * first loads. canShowAds, sdkInitState and appOpenEnabledFlow are the shared gates that the show
 * paths check, with canShowAds set from premium and onboarding state. The activity lifecycle
 * callbacks drive the app-open ad on MainActivity resumes, consuming one-shot skip flags first,
 * and count started activities to close the impression session when the last one stops.
 */
package ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.paywall.PremiumState
import app.setup.ConsentStore
import com.solrivia.ads.adapter.applovin.SolriviaMediationAdapter
import com.solrivia.mobile.InitParams
import com.talnevia.elysiumsdk.tracker.AdAnalyticsMapper
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.AdImpressionSessionTracker
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.elbeno.elvizo.R
import com.elbeno.elvizo.presentation.MainActivity
import com.weldedor.android.xmediator.core.api.XMediatorAds
import timber.log.Timber
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * Only getInstance creates the instance, so the state below is shared by every caller in the
 * process.
 */
class AdsManager private constructor() : Application.ActivityLifecycleCallbacks, KoinComponent {
    /**
     * Turns true only in onSdkStarted and is never reset here; refreshCanShowAds, both app-open
     * paths and the re-entry guard of initXMediator read it.
     */
    val sdkInitState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val placementsFlow: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet())
    /**
     * The same flow object as placementsFlow, so a write through either name is seen through both.
     */
    val placementsState: MutableStateFlow<Set<String>> = placementsFlow
    /**
     * False until refreshCanShowAds or onPremiumChanged allows ads, so nothing shows before then;
     * disableAdsForPremium sets it back to false.
     */
    var canShowAds: Boolean = false
    /**
     * Keeps banner.create to a single call, made by whichever of refreshCanShowAds and
     * onPremiumChanged first finds ads allowed after the SDK started.
     */
    var bannerCreated: Boolean = false
    var nativePlacementId: String = ""
    var appOpenPlacementId: String = ""
    /**
     * Set before startWith is called, so a second initXMediator call while the SDK is still
     * starting (sdkInitState still false) is skipped too.
     */
    var initialized: Boolean = false
    var appKey: String = ""
    var sdkKey: String = ""
    var rewardedPlacementId: String = ""
    var interstitialPlacementId: String = ""
    var bannerPlacementId: String = ""
    /**
     * The application, set by initializeAds; until then trackPaidImpression drops impressions.
     */
    var context: Context? = null
    val bannerLoaded: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Another name for the bannerLoaded flow object, not a separate flow.
     */
    val bannerLoadedFlow: MutableStateFlow<Boolean> = bannerLoaded
    /**
     * Resolved through Koin on the first read of value, not when the manager is built.
     */
    val consentStore: Lazy<ConsentStore> = lazy(KoinPlatformTools.defaultLazyMode(), KoinScopeLazy(this, null, null))
    var consentRequested = true
    /**
     * Built with the manager but added to the SDK only in onSdkStarted.
     */
    internal val interstitialListener = InterstitialAdsListener(this)
    internal val rewardedListener = RewardedAdsListener(this)
    internal val appOpenListener = AppOpenAdsListener(this)
    val interstitialState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Holds the callback of the interstitial being shown; when showInterstitial shows nothing it
     * calls onDismissed at once and leaves this unchanged.
     */
    var onInterstitialDismissed: (() -> Unit)? = null
    internal val bannerListener = BannerAdsListener(this)
    /**
     * Nullable, and the show paths require exactly true, so null blocks the app-open ad just as
     * false does.
     */
    val appOpenEnabledFlow: MutableStateFlow<Boolean?> = MutableStateFlow(true)
    /**
     * skipNextAppOpen and appOpenSuppressed are each cleared by the next MainActivity resume that
     * reaches them; with both set, as disableAdsForPremium leaves them, the first resume clears
     * skipNextAppOpen and the second clears appOpenSuppressed, so two resumes pass without an
     * app-open attempt.
     */
    var skipNextAppOpen: Boolean = false
    var appOpenSuppressed: Boolean = false
    var lifecycleCallbacksRegistered: Boolean = false
    var rewardEarned: Boolean = false
    var onRewardedResult: ((Boolean) -> Unit)? = null
    internal val nativeListener = NativeAdsListener(this)
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; zero means no activity is
     * currently started.
     */
    var startedActivityCount = 0

    companion object Companion {
        // A field, so that no getter clashes with getInstance().
        @JvmField
        @Volatile
        var instance: AdsManager? = null

        /**
         * Double-checked: the volatile field is read without a lock, then read again under the
         * companion's lock, so two threads racing here still get one instance.
         */
        fun getInstance(): AdsManager {
            return instance ?: synchronized(AdsManager) {
                instance ?: AdsManager().also { instance = it }
            }
        }

        @JvmStatic
        fun trackPaidImpression(adsManager: AdsManager, placementId: String, adFormat: AdImpressionEventParams.AdFormat, adSpace: String, impressionData: ImpressionData) {
            // Without a context from initializeAds the impression is dropped, with no retry.
            val context = adsManager.context ?: return
            TalneviaEventTracker.trackAdImpression(
                AdAnalyticsMapper.fromPaidEvent(
                    placementId,
                    adFormat,
                    adSpace,
                    impressionData.adNetwork,
                    impressionData.revenue.toDouble(),
                    "x3m"
                ),
                context
            )
        }

        /** Shows the app-open ad when one is ready; otherwise starts loading one for next time. */
        private fun showAppOpenBlock(adsManager: AdsManager, activity: Activity) {
            if (XMediatorAds.appOpen.isReady()) {
                // Turned off before show so a resume during or after the ad does not try again; it
                // stays false until setAppOpenEnabled(true) or another write turns it back on.
                adsManager.appOpenEnabledFlow.value = false
                XMediatorAds.appOpen.show(activity, "resume")
            } else {
                // Nothing is shown on this resume; the load only prepares an ad for a later one.
                XMediatorAds.appOpen.load(adsManager.appOpenPlacementId)
            }
        }

        @JvmStatic
        fun showAppOpen(adsManager: AdsManager, activity: Activity) {
            var lifecycleOwner = activity as? LifecycleOwner
            // The same three gates onActivityResumed checks, repeated because this entry point is
            // public.
            if (!adsManager.sdkInitState.value || !adsManager.canShowAds || adsManager.appOpenEnabledFlow.value != true) {
                return
            }
            if (lifecycleOwner == null) {
                lifecycleOwner = activity as? LifecycleOwner
            }
            if (lifecycleOwner != null) {
                // The show runs in the activity's lifecycleScope, on the main thread, and is
                // dropped if the activity is destroyed first; an activity that is not a
                // LifecycleOwner gets no app-open ad.
                lifecycleOwner.lifecycleScope.launch {
                    showAppOpenBlock(adsManager, activity)
                }
            }
        }
    }

    /**
     * Checks in order: premium returns false at once, then up to a minute of waiting for the
     * consent prompt, then onboarding unless gdprNotApplies; for example a non-premium user with
     * gdprNotApplies true whose prompt resolves in two seconds gets true. It only answers and does
     * not set canShowAds.
     */
    suspend fun canShowAdsAfterConsent(gdprNotApplies: Boolean): Boolean {
        if (PremiumState.premiumLiveData.value == true) {
            return false
        }
        // A consent flow that does not finish within a minute counts as no consent
        if (withTimeoutOrNull(60_000L) { awaitConsentForm(this@AdsManager) } != true) {
            return false
        }
        return if (gdprNotApplies) true else consentStore.value.isOnboardingCompleted()
    }

    /**
     * Besides closing canShowAds it sets both one-shot flags and turns the app-open flow off, so
     * neither the next resumes nor showAppOpen can show an app-open ad.
     */
    fun disableAdsForPremium() {
        canShowAds = false
        skipNextAppOpen = true
        appOpenSuppressed = true
        appOpenEnabledFlow.value = false
        Timber.d("AdsManager | Ads disabled for premium user")
    }

    fun initXMediator(activity: Activity) {
        // Either flag stops a second start, so the placement ids and keys below are read once per
        // process.
        if (sdkInitState.value || initialized) {
            Timber.d("AdsManager | initXMediator skipped — SDK already started")
            return
        }
        initialized = true
        bannerPlacementId = activity.getString(R.string.banner_placement_id)
        interstitialPlacementId = activity.getString(R.string.interstitial_placement_id)
        rewardedPlacementId = activity.getString(R.string.rewarded_placement_id)
        nativePlacementId = activity.getString(R.string.native_placement_id)
        appOpenPlacementId = activity.getString(R.string.app_open_placement_id)
        appKey = activity.getString(R.string.app_key)
        sdkKey = activity.getString(R.string.sdk_key)
        val logger = Timber
        val appKey = activity.getString(R.string.x3m_app_key)
        // Only the first eight characters of the key reach the log.
        val maskedKey = appKey.take(8) + "..."
        logger.d("AdsManager | initXMediator starting — appKey=%s | interstitialId=%s | bannerId=%s", maskedKey,   interstitialPlacementId, bannerPlacementId)
        val solriviaKey = activity.getString(R.string.solrivia_app_key)
        // Solrivia init params must be set before startWith. With an empty key the adapter is left
        // unconfigured.
        if (solriviaKey.length > 0) {
            SolriviaMediationAdapter.setInitParams(InitParams(solriviaKey))
            logger.d("AdsManager | Solrivia initialized — key=%s...", solriviaKey.take(8))
        }
        else {
            logger.w("AdsManager | Solrivia key empty — set SOLRIVIA_APP_KEY in configuration.properties")
        }
        // CMP automation is turned on in the consent settings; the trailing lambda runs
        // onSdkStarted with the same activity once the SDK has started.
        XMediatorAds.startWith(
            activity = activity,
            appKey = activity.getString(R.string.x3m_app_key),
            initSettings = InitSettings(
                consentInformation = ConsentInformation(isCMPAutomationEnabled = true),
                test = false,
                verbose = false
            ),
        ) { onSdkStarted(activity) }
    }

    /**
     * Before the SDK has started it returns without touching canShowAds. After that, ads are
     * allowed only for a non-premium user with onboarding done, and the first time they are
     * allowed the phone-size banner is created; a later false leaves bannerCreated set.
     */
    suspend fun refreshCanShowAds() {
        if (!sdkInitState.value) {
            return
        }
        val onboardingDone = consentStore.value.isOnboardingCompleted()
        val allowed = PremiumState.premiumLiveData.value != true && onboardingDone
        canShowAds = allowed
        if (allowed && !bannerCreated) {
            XMediatorAds.banner.create(bannerPlacementId, Banner.Size.Phone)
            bannerCreated = true
        }
    }

    fun setAppOpenEnabled(enabled: Boolean) {
        appOpenEnabledFlow.value = enabled
    }

    /**
     * onDismissed runs at once when ads are blocked or no interstitial is ready, so the caller can
     * always continue from it; only a real show stores it for later.
     */
    fun showInterstitial(activity: Activity, adSpace: String, onDismissed: () -> Unit) {
        val logger = Timber
        logger.d("AdsManager | showInterstitial called — adSpace=%s | canShowAds=%b | sdkInit=%b | isReady=%b | placementId=%s", *arrayOf(adSpace, this.canShowAds, sdkInitState.value, XMediatorAds.interstitial.isReady(), interstitialPlacementId))
        if (!canShowAds) {
            logger.w("AdsManager | showInterstitial BLOCKED — canShowAds=false (subscribed or onboarding not done)")
            onDismissed.invoke()
            return
        }
        // Tracked before the readiness check, so an opportunity counts even when no ad is ready,
        // but not when ads are blocked.
        XMediatorAds.eventTracker.track(AdOpportunityEvent.interstitial(adSpace))
        if (!XMediatorAds.interstitial.isReady()) {
            logger.w("AdsManager | showInterstitial SKIPPED — interstitial not ready yet (still loading?)")
            onDismissed.invoke()
            return
        }
        logger.d("AdsManager | showInterstitial → showing ad")
        onInterstitialDismissed = onDismissed
        // Both are set so that returning to MainActivity after the interstitial closes does not
        // show an app-open ad on top of it.
        skipNextAppOpen = true
        setAppOpenEnabled(false)
        XMediatorAds.interstitial.show(activity, adSpace)
    }

    /**
     * The app-level part of the ads setup, run from Application.onCreate: keeps the context for
     * impression tracking and applies the premium state known so far, so a premium user never
     * gets ads. The SDK itself starts from the first activity (initXMediator). onComplete runs
     * once this setup is done.
     */
    fun initializeAds(application: Application, onComplete: () -> Unit) {
        context = application
        if (PremiumState.premiumLiveData.value == true) {
            disableAdsForPremium()
        }
        Timber.d("AdsManager | initializeAds done — premium=%b", PremiumState.premiumLiveData.value == true)
        onComplete()
    }

    /**
     * The SDK's start callback: ads are marked started, the format listeners are added, and the
     * first loads run in the activity's lifecycle scope.
     */
    private fun onSdkStarted(activity: Activity) {
        // Set before the listeners and first loads, so refreshCanShowAds and the app-open paths
        // stop returning early from here on.
        sdkInitState.value = true
        Timber.i("AdsManager | XMediator SDK initialized ✓")
        XMediatorAds.interstitial.addListener(interstitialListener)
        XMediatorAds.rewarded.addListener(rewardedListener)
        XMediatorAds.appOpen.addListener(appOpenListener)
        XMediatorAds.banner.addListener(bannerListener)
        XMediatorAds.native.addListener(nativeListener)
        val lifecycleOwner = activity as? LifecycleOwner
        if (lifecycleOwner != null) {
            // Tied to the activity, so the loads stop when its lifecycle ends.
            lifecycleOwner.lifecycleScope.launch { initAds(activity) }
        } else {
            Timber.w("AdsManager | Activity is not a LifecycleOwner — ads will not load")
        }
    }

    /**
     * A change of the premium state: ads follow it, and the banner is created the first time ads
     * become allowed after the SDK started.
     */
    private fun onPremiumChanged(premium: Boolean) {
        // The banner is created only on a change from not allowed to allowed: for example
        // canShowAds false, premium turning false, SDK started and no banner yet gives one create
        // call. Here only premium decides, without the onboarding check refreshCanShowAds makes.
        val previousShowAds = canShowAds
        canShowAds = !premium
        if (!previousShowAds && !premium && sdkInitState.value && !bannerCreated) {
            XMediatorAds.banner.create(bannerPlacementId, Banner.Size.Phone)
            bannerCreated = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The premium observer is added once, on the first activity creation; observeForever
        // delivers the current premium value right away if one is set, so onPremiumChanged can run
        // at once.
        if (!lifecycleCallbacksRegistered) {
            lifecycleCallbacksRegistered = true
            PremiumState.premiumLiveData.observeForever(LiveDataObserverAdapter { premium -> onPremiumChanged(premium as Boolean) })
        }
    }

    override fun onActivityPaused(p0: Activity) {
    }

    override fun onActivityDestroyed(p0: Activity) {
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // At zero no activity is started, so the impression session ends; the reset to zero keeps
        // an unmatched stop from driving the count negative.
        startedActivityCount--
        if (startedActivityCount <= 0) {
            startedActivityCount = 0
            AdImpressionSessionTracker.endSession(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // App-open ads only follow resumes of MainActivity.
        if (activity !is MainActivity) {
            return
        }
        val activityRef = WeakReference(activity)
        // The one-shot flags are checked before the gates, so a resume spends a flag even when no
        // ad could show anyway.
        if (skipNextAppOpen) {
            skipNextAppOpen = false
            Timber.d("Skipping App Open — one-shot flag")
            return
        }
        if (appOpenSuppressed) {
            appOpenSuppressed = false
            return
        }
        if (sdkInitState.value && canShowAds && appOpenEnabledFlow.value == true) {
            showAppOpen(this, activity)
        }
    }
}

/**
 * Waits while the consent prompt is still asking (its information loading, or a request
 * waiting for the form); true once it has finished.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun awaitConsentForm(adsManager: AdsManager): Boolean {
    // Polls every 100 ms until the prompt has left LoadingState and the current request is null or
    // resolved. It never returns false; the minute-long timeout in canShowAdsAfterConsent is the
    // only bound on the wait.
    while (ConsentPrompt.state == LoadingState || ConsentPrompt.currentRequest?.resolved == false) {
        delay(100)
    }
    return true
}
