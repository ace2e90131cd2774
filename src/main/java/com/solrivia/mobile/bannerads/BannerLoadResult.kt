/*
 * Root of banner load outcomes; sealed, so `when` checks can be exhaustive.
 */
package com.solrivia.mobile.bannerads

sealed class BannerLoadResult {
}
