package com.solrivia.mobile

/**
 * Build-time configuration for the Android SDK.
 */
object BuildKonfig {
    /**
     * Production and dev bundle hosts currently hold the same value.
     */
    val BUNDLE_URL = "https://bundle.vendor.example"

    val BUNDLE_URL_DEV = "https://bundle.vendor.example"

    val JS_ENV = "prod"

    val VERSION = "2.2.6"

    val PLATFORM = "android"
}
