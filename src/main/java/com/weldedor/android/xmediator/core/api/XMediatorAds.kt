/*
 * Holds the public entry points of the SDK. Each ad product, the CMP provider and the event
 * tracker is built through DIComponent on its first access, and that same instance is returned
 * from then on. The consent, user-property, initialization and debugging-suite calls pass through
 * to XMediatorSdk, several of them with an info log first. startWith starts initialization and
 * hands its result to the caller's callback after logging the effective test and verbose settings.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.di.DIComponent
import com.weldedor.android.xmediator.core.internal.TestModeResolver

/**
 * Main entry point for xMediator ads. Initialize the SDK and obtain the different ad products.
 */
object XMediatorAds {

    @JvmStatic
    val interstitial: InterstitialAds by lazy { DIComponent.provideInterstitialAds() }

    @JvmStatic
    val appOpen: AppOpenAds by lazy { DIComponent.provideAppOpenAds() }

    @JvmStatic
    val rewarded: RewardedAds by lazy { DIComponent.provideRewardedAds() }

    @JvmStatic
    val banner: BannerAds by lazy { DIComponent.provideBannerAds() }

    @JvmStatic
    val native: NativeAds by lazy { DIComponent.provideNativeAds() }

    @JvmStatic
    val CMPProvider: CMPProviderService by lazy { DIComponent.provideCMPProviderService() }

    @JvmStatic
    val eventTracker: EventTracker by lazy { DIComponent.provideEventTracker() }

    /**
     * Reads XMediatorSdk's current value on each call and keeps no copy here.
     */
    @JvmStatic
    fun getConsentInformation(): ConsentInformation = XMediatorSdk.consentInformation

    @JvmStatic
    fun getUserProperties(): UserProperties {
        // Only the log is added here; the properties themselves come from XMediatorSdk.
        XMediatorLogger.info(Category.XMediatorAdsInit) { "Called #getUserProperties" }
        return XMediatorSdk.userProperties
    }

    @JvmStatic
    fun isInitialized(): Boolean = XMediatorSdk.isInitialized

    @JvmStatic
    fun openDebuggingSuite(context: Context) {
        XMediatorSdk.openDebuggingSuite(context)
    }

    @JvmStatic
    fun setConsentInformation(consentInformation: ConsentInformation) {
        XMediatorLogger.info(Category.XMediatorAdsInit) { "Called #setConsentInformation" }
        XMediatorSdk.setConsentInformation(consentInformation)
    }

    @JvmStatic
    fun setUserProperties(userProperties: UserProperties) {
        XMediatorLogger.info(Category.XMediatorAdsInit) { "Called #setUserProperties" }
        XMediatorSdk.setUserProperties(userProperties)
    }

    @JvmStatic
    @JvmOverloads
    fun startWith(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings = InitSettings(),
        initCallback: (InitResult) -> Unit,
    ) {
        // The wrapped callback logs before handing on the result, so the caller's initCallback
        // receives the unchanged InitResult.
        XMediatorSdk.initialize(activity, appKey, initSettings, { result: InitResult ->
            XMediatorLogger.info(Category.XMediatorAdsInit) {
                "Init finished, test:${TestModeResolver.resolve(initSettings).testMode}, verbose: " +
                    "${TestModeResolver.resolve(initSettings).verboseLogging} " +
                    (if (DeveloperSettingsHelper.overrideTestMode != null) " (override)" else "")
            }
            // The caller's callback runs after the "Init finished" log line.
            initCallback(result)
        })
        // Logs the flags as passed in, not as resolved, and runs only after initialize has
        // returned.
        XMediatorLogger.info(Category.XMediatorAdsInit) {
            "Called #startWith, test:${initSettings.test}, verbose: ${initSettings.verbose}"
        }
    }
}
