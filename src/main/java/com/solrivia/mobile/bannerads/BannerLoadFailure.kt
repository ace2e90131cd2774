/*
 * Failed banner load outcome, carrying the error message as text.
 */
package com.solrivia.mobile.bannerads

data class BannerLoadFailure(val error: String) : BannerLoadResult()
