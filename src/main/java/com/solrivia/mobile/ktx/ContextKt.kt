package com.solrivia.mobile.ktx

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Opens [url] with an ACTION_VIEW intent.
 * Failures (no handler, malformed URL, etc.) are caught and logged — callers do not need to
 * wrap this in `runCatching`.
 */
internal fun Context.openExternalLink(url: String) {
    // The application context outlives any Activity, so holding it here cannot leak one.
    applicationContext.run {
        runCatching {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                // Needed because the application context is not an Activity; without it
                // startActivity throws.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
        }.onFailure {
            Log.w("Context.openExternalLink", "Unable to open click url $url. Error: ${it.message}")
        }
    }
}
