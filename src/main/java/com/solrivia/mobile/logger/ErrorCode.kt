package com.solrivia.mobile.logger

/**
 * Error code values, grouped by range.
 */
object ErrorCode {
    // Init
    const val INIT = 1
    /**
     * Codes below the bidding range are not grouped by thousands, so a new code here must not
     * reuse 402 or fall inside any of the five-digit ranges below.
     */
    const val NOT_INITIALIZED = 2

    // No fill
    const val NO_FILL = 402

    // 10xxx — Bidding
    const val BID = 10002
    /**
     * Each code within a range must be unique, since callers tell failures apart by the number
     * alone.
     */
    const val BID_TOKEN = 10004
    const val BID_TIMEOUT = 10005
    const val BID_NETWORK = 10006

    // 30xxx — Ad show
    const val AD_SHOW = 30002
    const val BAD_CREATIVE = 30003
    const val FALLBACK_SHOWN = 30004

    // 40xxx — Scene
    const val SCENE = 40001
    const val SCENE_PARSING = 40002
    const val SCENE_SWITCH = 40003

    // 50xxx — URL notifications
    const val NURL_FAIL = 50001
    const val BURL_FAIL = 50002
    const val LURL_FAIL = 50003

    // 60xxx — Engine / bundle
    const val BUNDLE_LOAD = 60001
    const val ENGINE = 60002
    const val UNSUPPORTED_OS = 60003

    // 70xxx — Context warmup
    const val CONTEXT_WARMUP = 70001

    // 80xxx — Attribution
    const val ATTRIBUTION = 80001
}
