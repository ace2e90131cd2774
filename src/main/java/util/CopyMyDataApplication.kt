/*
 * Stateless checks: the device-wide automatic sync setting, and whether a provider with a given
 * authority is installed.
 */
package util

import android.content.ContentResolver
import android.content.Context

/**
 * Calendar sync checks made after calendar events were imported.
 */
object CopyMyDataApplication {
    /**
     * A sync is asked for only while the user keeps automatic sync on.
     */
    fun shouldSyncCalendar(context: Context): Boolean = ContentResolver.getMasterSyncAutomatically()

    /**
     * resolveContentProvider returns null when no installed provider holds this authority.
     */
    fun hasGoogleCalendarProvider(context: Context): Boolean =
        context.packageManager.resolveContentProvider("com.google.android.calendar", 0) != null
}
