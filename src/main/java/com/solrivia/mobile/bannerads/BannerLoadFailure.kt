package com.solrivia.mobile.bannerads

/**
 * Failure outcome of a banner load, carrying the error message.
 */
internal data class BannerLoadFailure(val error: String) : BannerLoadResult()
