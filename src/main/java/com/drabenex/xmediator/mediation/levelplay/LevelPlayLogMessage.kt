/*
 * Builds log text lazily from a stored string and an integer code: a LevelPlayLogMessage is a
 * zero-argument function, and each invoke picks a template by code and fills it with the stored
 * value. Most codes wrap the value in a fixed string. The Pangle codes return it unchanged, and
 * the app-open, banner, interstitial and native codes hand it to message builders from the core
 * API objects. The APS network-data message also reads shared APS state at the moment it is
 * invoked.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.NativeAds

/**
 * These codes are the type argument of LevelPlayLogMessage; each one selects the template that
 * invoke uses.
 */
private const val INIT_APP_KEY_LOG_MESSAGE = 0x00
private const val APS_NETWORK_DATA_LOG_MESSAGE = 0x01
private const val APS_SETTING_PARAMS_LOG_MESSAGE = 0x02
private const val ADAPTER_DISABLER_CUSTOM_CLASS_LOADER_LOG_MESSAGE = 0x03
private const val INTERCEPTING_CLASS_LOADER_CLASS_LOG_MESSAGE = 0x04
private const val INTERCEPTING_CLASS_LOADER_LOAD_CLASS_LOG_MESSAGE = 0x05
private const val INTERCEPTING_CLASS_LOADER_THROW_CLASSNOTFOUNDFEXCEPTION_LOG_MESSAGE = 0x06
private const val INIT_LOG_MESSAGE = 0x07
private const val BID_REQUEST_INVALID_ENDPOINT_LOG_MESSAGE = 0x08
private const val PANGLE_CONSENT_ENABLED_LOG_MESSAGE = 0x09
private const val PANGLE_CONSENT_DISABLED_LOG_MESSAGE = 0x0A
private const val UNITY_AD_LOADED_LOG_MESSAGE = 0x0B
private const val AD_STRING_GET_URL_LOG_MESSAGE = 0x0C
private const val AD_STRING_SUCCESS_LOG_MESSAGE = 0x0D
private const val BIDDER_TOKEN_RECEIVED_LOG_MESSAGE = 0x0E
private const val BID_TOKEN_COLLECTED_LOG_MESSAGE = 0x0F
private const val BID_TOKEN_ERROR_LOG_MESSAGE = 0x10
private const val APP_OPENS_IMPRESSION_LOG_MESSAGE = 0x11
private const val APP_OPENS_LOADED_NETWORK_LOG_MESSAGE = 0x12
private const val APP_OPENS_FAILED_LOAD_LOG_MESSAGE = 0x13
private const val BANNER_IMPRESSION_LOG_MESSAGE = 0x14
private const val BANNER_LOADED_LOG_MESSAGE = 0x15
private const val BANNER_CLICK_LOG_MESSAGE = 0x16
private const val BANNER_AD_LOADED_NETWORK_LOG_MESSAGE = 0x17
private const val BANNER_AD_LOADED_FAILED_LOAD_LOG_MESSAGE = 0x18
private const val CLICKED_BANNER_LOG_MESSAGE = 0x19
private const val INTERSTITIAL_IMPRESSION_LOG_MESSAGE = 0x1A
private const val INTERSTITIAL_LOADED_NETWORK_LOG_MESSAGE = 0x1B
private const val INTERSTITIAL_LOADED_FAILED_LOAD_LOG_MESSAGE = 0x1C
private const val NATIVE_IMPRESSION_LOG_MESSAGE = 0x1D

/**
 * Implements () -> Any? so an instance can be passed wherever a zero-argument supplier is
 * expected, and its text is built only when invoked.
 */
class LevelPlayLogMessage(
    private val value: String,
    private val type: Int
) : () -> Any? {
    /**
     * Inline templates give a String; the core API branches return whatever those builders give,
     * which the Any? return type covers.
     */
    override fun invoke(): Any? {
        return when (type) {
            INIT_APP_KEY_LOG_MESSAGE -> {
                "LevelPlay SDK initialized with appKey: $value"
            }
            // The lookup runs on each invoke, so the word reflects pendingNetworkData at that
            // moment: a missing or null entry for the slot gives "adding", an existing one gives
            // "replacing".
            APS_NETWORK_DATA_LOG_MESSAGE -> {
                "APS ${if (LevelPlayMediationAPS.pendingNetworkData[value] == null) "adding" else "replacing"} response for slotId $value"
            }
            APS_SETTING_PARAMS_LOG_MESSAGE -> {
                "APS setting params for slotId $value"
            }
            ADAPTER_DISABLER_CUSTOM_CLASS_LOADER_LOG_MESSAGE -> {
                "Custom ClassLoader set for $value"
            }
            INTERCEPTING_CLASS_LOADER_CLASS_LOG_MESSAGE -> {
                "InterceptingClassLoader class: $value"
            }
            INTERCEPTING_CLASS_LOADER_LOAD_CLASS_LOG_MESSAGE -> {
                "CL loading class: $value"
            }
            INTERCEPTING_CLASS_LOADER_THROW_CLASSNOTFOUNDFEXCEPTION_LOG_MESSAGE -> {
                "CL throwing CNF : $value"
            }
            INIT_LOG_MESSAGE -> {
                "Init: $value"
            }
            BID_REQUEST_INVALID_ENDPOINT_LOG_MESSAGE -> {
                "Invalid bid token or bid request endpoint. Token: $value"
            }
            // Both Pangle codes log the stored value as it is, with no prefix.
            PANGLE_CONSENT_ENABLED_LOG_MESSAGE -> {
                value
            }
            PANGLE_CONSENT_DISABLED_LOG_MESSAGE -> {
                value
            }
            UNITY_AD_LOADED_LOG_MESSAGE -> {
                "onUnityAdsAdLoaded: $value"
            }
            AD_STRING_GET_URL_LOG_MESSAGE -> {
                "get adString with url $value"
            }
            // Only the first 100 characters are kept; a 250-character ad string logs 100, a
            // shorter one logs whole.
            AD_STRING_SUCCESS_LOG_MESSAGE -> {
                "success retrieving adString ${value.take(100)}"
            }
            BIDDER_TOKEN_RECEIVED_LOG_MESSAGE -> {
                "Bidder Token received: $value"
            }
            BID_TOKEN_COLLECTED_LOG_MESSAGE -> {
                "onBidTokenCollected: $value"
            }
            BID_TOKEN_ERROR_LOG_MESSAGE -> {
                "onBidTokenError: $value"
            }
            // From here the value goes to the per-format message builders of the core API, so the
            // wording of these messages is defined there.
            APP_OPENS_IMPRESSION_LOG_MESSAGE -> {
                AppOpenAds.impressionMessage(value)
            }
            APP_OPENS_LOADED_NETWORK_LOG_MESSAGE -> {
                AppOpenAds.loadedMessage(value)
            }
            APP_OPENS_FAILED_LOAD_LOG_MESSAGE -> {
                AppOpenAds.failedToLoadMessage(value)
            }
            BANNER_IMPRESSION_LOG_MESSAGE -> {
                BannerAds.impressionMessage(value)
            }
            BANNER_LOADED_LOG_MESSAGE -> {
                BannerAds.loadedMessage(value)
            }
            BANNER_CLICK_LOG_MESSAGE -> {
                BannerAds.clickMessage(value)
            }
            BANNER_AD_LOADED_NETWORK_LOG_MESSAGE -> {
                BannerAds.adLoadedMessage(value)
            }
            BANNER_AD_LOADED_FAILED_LOAD_LOG_MESSAGE -> {
                BannerAds.failedToLoadMessage(value)
            }
            CLICKED_BANNER_LOG_MESSAGE -> {
                BannerAds.clickedMessage(value)
            }
            INTERSTITIAL_IMPRESSION_LOG_MESSAGE -> {
                InterstitialAds.impressionMessage(value)
            }
            INTERSTITIAL_LOADED_NETWORK_LOG_MESSAGE -> {
                InterstitialAds.loadedMessage(value)
            }
            INTERSTITIAL_LOADED_FAILED_LOAD_LOG_MESSAGE -> {
                InterstitialAds.failedToLoadMessage(value)
            }
            else -> {
                // Every code not matched above ends here, both NATIVE_IMPRESSION_LOG_MESSAGE and
                // any value outside 0x00 to 0x1D, so an unknown code still yields a native
                // impression message.
                NativeAds.impressionMessage(value)
            }
        }
    }
}
