/*
 * Decides whether the app must block for an update. It reads the installed versionName and
 * compares it number by number with the required minimum. When the installed one is lower, the
 * block applies either at once or from a given day. A missing or unreadable version lets the app
 * run, while an unreadable day blocks at once.
 */
package com.talnevia.elysiumsdk.forceupdate

import android.content.Context
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Compares the installed version with the minimum the Talnevia payload asks for. */
object ForceUpdateChecker {
    private const val TAG = "ForceUpdateChecker"

    /**
     * True when the installed version is below [minimumAppVersion] and [forceUpdateDate], if
     * given, is today or past. No minimum, or a version that cannot be read, never forces.
     */
    fun isForcedUpdateRequired(
        context: Context,
        minimumAppVersion: String?,
        forceUpdateDate: String?,
        today: Date = Date(),
    ): Boolean {
        val minimum = minimumAppVersion?.takeIf { it.isNotBlank() } ?: return false
        // getPackageInfo may throw and versionName may be null; both cases end in false.
        val installed = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: return false
        if (compareVersions(installed, minimum) >= 0) return false
        val from = forceUpdateDate?.takeIf { it.isNotBlank() } ?: return true
        val fromDay = runCatching {
            // Strict parsing of the first ten characters means a value with a time part is read by
            // its day alone, and an impossible month or day fails.
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(from.take(10))
        }.getOrNull()
        if (fromDay == null) {
            Log.w(TAG, "force_update_date unreadable '$from', enforcing now")
            return true
        }
        // The parsed day is midnight in the default time zone, so the block starts at the
        // beginning of that day.
        return !today.before(fromDay)
    }

    /** Dotted versions compared number by number ("1.10" > "1.9"); a missing part counts as 0. */
    fun compareVersions(a: String, b: String): Int {
        val left = a.numbers()
        val right = b.numbers()
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    // "2.3.1-beta" reads as 2, 3, 1: each dot-separated part keeps its leading digits.
    private fun String.numbers(): List<Int> =
        trim().split('.').map { part -> part.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
}
