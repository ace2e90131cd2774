package com.solrivia.mobile

/**
 * Build-time configuration for the Android SDK.
 */
object BuildKonfig {
    /**
     * Production and dev bundle hosts currently hold the same value.
     */
    val BUNDLE_URL: String get() = hostOverride() ?: "https://bundle.vendor.example"

    val BUNDLE_URL_DEV: String get() = hostOverride() ?: "https://bundle.vendor.example"

    val JS_ENV = "prod"

    val VERSION = "2.2.6"

    val PLATFORM = "android"
}

/**
 * The setting `solrivia.host` (a system property, read on each use) gives one base URL that stands in
 * for every host the SDK talks to (bundle, logs, OpenRTB warm-up), e.g. a server on this machine.
 */
internal fun hostOverride(): String? = System.getProperty("solrivia.host")?.trimEnd('/')?.takeIf { it.isNotEmpty() }
