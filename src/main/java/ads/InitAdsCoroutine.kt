/*
 * Sets up ads on an activity. It decides canShowAds, which requires no premium state and a
 * completed onboarding. It records a consent analytics event once per install and preloads native
 * placements. For non-subscribers it also preloads full-screen placements. When ads may show, it
 * creates the banner and may show the first-open app-open ad. It writes canShowAds, bannerCreated
 * and appOpenEnabledFlow on AdsManager, and the ad listeners read and change these as well.
 */
package ads

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import app.paywall.PremiumState
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.Banner
import com.weldedor.android.xmediator.core.api.XMediatorAds
import timber.log.Timber

internal suspend fun AdsManager.initAds(activity: Activity) {
    val onboardingDone = consentStore.value.isOnboardingCompleted()
    // A null premium value counts as not subscribed.
    val isSubscribed = PremiumState.premiumLiveData.value == true
    canShowAds = !isSubscribed && onboardingDone

    Timber.d(
        "AdsManager | initCallback → isSubscribed=%b | onboardingCompleted=%b | canShowAds=%b",
        isSubscribed,
        onboardingDone,
        canShowAds
    )

    // Track AF_Consent_Gained once per install
    val afPrefs = activity.getSharedPreferences("ads_manager_prefs", Context.MODE_PRIVATE)
    if (!afPrefs.getBoolean("af_consent_gained_tracked", false)) {
        val consentPrefs = activity.getSharedPreferences(
            "${activity.packageName}_preferences",
            Context.MODE_PRIVATE,
        )
        // The value is read through all[...] and toString, so it compares equal to "1" whether it
        // was stored as a number or as a string; a missing key gives null.
        val gdprApplies = consentPrefs.all["IABTCF_gdprApplies"]?.toString()
        val eeaContext = if (gdprApplies == "1") {
            val purposeConsents = consentPrefs.getString("IABTCF_PurposeConsents", null)
            // Inside GDPR, consent counts as gained only when the purpose string exists and starts
            // with '1'. When the flag is anything other than "1", including missing, eeaContext is
            // true.
            purposeConsents != null && purposeConsents.firstOrNull() == '1'
        } else {
            true
        }
        TalneviaEventTracker.trackAfConsentGained(
            "CMP",
            eeaContext,
        )
        // The flag is written only after the event is sent, so the event goes out once per
        // install; clearing app data removes the flag and sends the event again.
        afPrefs.edit { putBoolean("af_consent_gained_tracked", true) }
    }

    // Preload native ads — placement is independent of subscription or onboarding state
    XMediatorAds.native.load(nativePlacementId)
    XMediatorAds.native.load(appOpenPlacementId)
    Timber.d("AdsManager | Native ads load triggered (placementId=%s)", nativePlacementId)

    // Preloading depends only on subscription, so a non-subscriber who has not finished onboarding
    // still gets full-screen ads loaded even though canShowAds is false.
    if (!isSubscribed) {
        Timber.d(
            "AdsManager | Preloading full-screen ads (interstitialId=%s)",
            interstitialPlacementId
        )
        Timber.d("AdsManager | preloadFullScreenAds → interstitial=%s | rewarded=%s | appOpen=%s", interstitialPlacementId, rewardedPlacementId, appOpenPlacementId)
        XMediatorAds.interstitial.load(interstitialPlacementId)
        XMediatorAds.rewarded.load(rewardedPlacementId)
        XMediatorAds.appOpen.load(appOpenPlacementId)
    } else {
        Timber.d("AdsManager | Skipping preload — user is subscribed")
    }

    if (canShowAds) {
        Timber.d("AdsManager | canShowAds=true → loading banner")
        XMediatorAds.banner.create(
            bannerPlacementId,
            Banner.Size.Phone
        )
        bannerCreated = true

        // On the first open, a ready app-open ad is shown immediately. appOpenEnabledFlow is set
        // to false first, so no other app-open starts meanwhile. If the ad is not ready, it is
        // only loaded.
        if (consentRequested) {
            if (XMediatorAds.appOpen.isReady()) {
                appOpenEnabledFlow.value = false
                XMediatorAds.appOpen.show(activity, "first_open")
            } else {
                XMediatorAds.appOpen.load(appOpenPlacementId)
            }
        }
    } else {
        Timber.d("AdsManager | canShowAds=false → banner and AppOpen skipped")
    }
}
