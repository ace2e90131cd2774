/*
 * Tries to open a URL in a Custom Tab and returns whether the launch completed without throwing.
 */
package com.solrivia.mobile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

object AndroidEmbeddedURLOpener {

    private fun openInCustomTabs(context: Context, url: String) {
        val uri = Uri.parse(url)

        CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .build()
            .apply {
                // A context that is not an Activity, such as the application context, needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            .launchUrl(context, uri)
    }

    fun openUrl(context: Context, url: String?): Boolean {
        // A null or blank URL returns false without launching anything.
        val validUrl = url?.takeUnless { it.isBlank() } ?: return false

        // Any exception from parsing or launching becomes false, so the caller can fall back.
        return runCatching {
            openInCustomTabs(context, validUrl)
            true
        }.getOrElse { false }
    }
}
