/*
 * Collects the fixed event-name strings, each written as lowercase words joined by hyphens and
 * grouped by stage: startup, bidding, creative, load, show, URL notifications, interaction, scene,
 * engine and caches. All are compile-time constants, so referencing code inlines the value and
 * must be rebuilt after a string changes. Several names match ErrorCode constants, such as
 * NO_FILL, BAD_CREATIVE and NURL_FAIL, but nothing here links an event to a code.
 */
package com.solrivia.mobile.logger

object Event {
    // Init
    const val SDK_STARTED = "sdk-started"

    // Info
    const val IP_RESOLVED = "ip-resolved"

    // Bid
    const val BID_REQUESTED = "bid-requested"
    const val BID = "bid"
    const val BID_FAILED = "bid-failed"
    const val BID_TOKEN_FETCHED = "bid-token-fetched"
    const val BID_TIMEOUT = "bid-timeout"
    const val BID_NETWORK_FAILED = "bid-network-failed"

    // Bid decision
    const val BID_CACHED = "bid-cached"
    /**
     * These two values are worded differently from each other (passed-more-than versus
     * rejected-less), so each string has to be matched exactly.
     */
    const val BID_PASSED_MORE_THAN_FLOOR = "bid-passed-more-than-floor"
    const val BID_REJECTED_LESS_FLOOR = "bid-rejected-less-floor"

    // Creative
    const val CREATIVE_LOGGED = "creative-logged"
    const val NO_FILL = "no-fill"
    const val BAD_CREATIVE = "bad-creative"

    // Ad load
    const val AD_LOAD_STARTED = "ad-load-started"
    const val AD_LOADED = "ad-loaded"
    const val ADAPTER_LOAD = "adapter-load"
    const val ADAPTER_SHOW = "adapter-show"

    // Ad show
    const val AD_SHOWN = "ad-shown"
    const val AD_SHOW_FAILED = "ad-show-failed"
    const val WIN = "win"
    const val LOSS = "loss"
    const val FALLBACK_SHOWN = "fallback-shown"
    const val ADAPTER_CALLBACK_FAILED = "adapter-callback-failed"

    // Attribution
    const val ATTRIBUTION_FAILED = "attribution-failed"

    // URL notifications
    const val NURL_FAIL = "nurl-fail"
    const val BURL_FAIL = "burl-fail"
    const val LURL_FAIL = "lurl-fail"

    // Ad interaction
    const val AD_CLICKED = "ad-clicked"
    const val AD_CLOSED = "ad-closed"
    const val IMP = "imp"

    // Scene
    const val SCENE_PARSED = "scene-parsed"
    const val SCENE_FAILED = "scene-failed"
    const val SCENE_CLICKED = "scene-clicked"

    // Engine / bundle — iOS
    const val ENGINE_IOS_UNSUPPORTED_OS = "engine-ios-unsupported-os"
    const val ENGINE_IOS_EXCEPTION = "engine-ios-exception"
    /**
     * The string leaves out the js part of the constant name, so code that matches on the value
     * must use the string as written.
     */
    const val ENGINE_IOS_JS_BUNDLE_NOT_LOADED = "engine-ios-bundle-not-loaded"
    /**
     * The name says ERROR but the value says failed, as with the Android counterpart; renaming the
     * constant does not change the string.
     */
    const val ENGINE_IOS_EVALUATE_ERROR = "engine-ios-evaluate-failed"

    // Engine / bundle — Android
    const val ENGINE_ANDROID_JS_BUNDLE_NOT_LOADED = "engine-android-bundle-not-loaded"
    const val ENGINE_ANDROID_EVALUATE_ERROR = "engine-android-evaluate-failed"
    const val ENGINE_ANDROID_ON_TERMINATED = "engine-android-terminated"

    // Engine — base
    const val ENGINE_BASE_GET_INFO = "engine-base-get-info-failed"
    const val ENGINE_BASE_READ_BRIDGE_MESSAGES = "engine-base-read-bridge-failed"
    const val ENGINE_BASE_READ_BRIDGE_MESSAGES_NON_JSON = "engine-base-bridge-non-json"
    const val ENGINE_BASE_GET_BUNDLE_STATUS = "engine-base-bundle-status-failed"

    // Context
    const val CONTEXT_WARMED = "context-warmed"

    // Bundle cache
    const val BUNDLE_CACHE_WRITE_FAIL = "bundle-cache-write-failed"
    const val BUNDLE_CACHE_READ_FAIL = "bundle-cache-read-failed"
    const val BUNDLE_SOURCE_LOAD = "bundle-source-load-failed"

    // App info cache
    const val INFO_CACHE_READ_FAIL = "info-cache-read-failed"

    // SDK internal log
    const val ALCS_LOG = "alcs-log"
}
