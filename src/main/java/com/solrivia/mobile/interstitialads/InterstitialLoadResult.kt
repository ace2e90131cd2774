package com.solrivia.mobile.interstitialads

import com.solrivia.mobile.ResponseData

/**
 * Outcome of an interstitial or rewarded load.
 */
sealed class InterstitialLoadResult

/**
 * Success outcome of an interstitial load, carrying the response data.
 */
data class InterstitialLoadSuccess(val responseData: ResponseData) : InterstitialLoadResult()

/**
 * Failure outcome of an interstitial load, carrying the error message.
 */
data class InterstitialLoadFailure(val error: String) : InterstitialLoadResult()
