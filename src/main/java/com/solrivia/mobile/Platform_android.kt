package com.solrivia.mobile

import android.os.Build

// Baked in at compile time from BuildKonfig.
internal val PLATFORM = BuildKonfig.PLATFORM

internal val SDK_VERSION = BuildKonfig.VERSION

// Android API level and release name of the device.
internal val OS_VERSION = Build.VERSION.SDK_INT.toString()
/**
 * Build.VERSION.RELEASE can be null, so the value falls back to an empty string.
 */
internal val OS_VERSION_NAME = Build.VERSION.RELEASE ?: ""
