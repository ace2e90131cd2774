package com.solrivia.mobile.bannerads

/**
 * Sealed, so a when over a load outcome covers success and failure.
 */
internal sealed class BannerLoadResult {
}
