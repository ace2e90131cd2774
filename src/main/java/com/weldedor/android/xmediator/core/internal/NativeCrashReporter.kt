/*
 * Reports this app's native crashes from Android's process exit history, on API level R and above
 * only. flush reads the exit records, keeps the native-crash ones and drops any whose timestamp in
 * seconds is in the DataStore string set. It maps the rest to ErrorReport2 values tagged with the
 * config's name. store adds a report's timestamp to that set, so flush keeps returning a crash
 * until store is called for it.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class NativeCrashReporter(
    val application: Application,
    val dataStore: DataStore<Preferences>,
    val config: Identifiable
) : ErrorReporter {

    val reportedCrashesKey = stringSetPreferencesKey("reported_native_crashes")
    val logTag = Category("NATIVE-REPORTER")

    override suspend fun flush(): List<ErrorReport2> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            val reasons = this.getExitReasons()
            val reported = this.readReportedCrashIds()

            val returnedCrashes = reasons.filter { {
                // Matching is in whole seconds: a crash at 12345678 ms is keyed "12345", which is
                // the same value toErrorReport puts in the timestamp and store saves.
                !reported.contains((it.timestamp / 1000).toString())
            }()}

            val mapped = returnedCrashes.map { it.toErrorReport() }

            XMediatorLogger.debug(logTag) { "Returning ${mapped.size} native crashes" }

            return mapped
        } else {
            XMediatorLogger.debug(logTag) {"Native crashes tracking not available for this Android version."}
            return emptyList()
        }
    }

    /**
     * The report carries the seconds timestamp, the type "crash", the source "native" and the
     * system's exit description.
     */
    private fun ApplicationExitInfo.toErrorReport(): ErrorReport2 {
        return ErrorReport2(
            this@NativeCrashReporter.config.name,
            "crash",
            this.timestamp / 1000,
            "native",
            this.description,
            0,
            null,
            emptySet(),
            null,
        )
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun getExitReasons(): List<ApplicationExitInfo> {
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val allReasons = try {
            // A pid of 0 and a maxNum of 0 ask for records of every process of the package, with
            // no count limit.
            am.getHistoricalProcessExitReasons(application.packageName, 0, 0)
        } catch (e: SecurityException) {
            XMediatorLogger.warning(logTag) {
                "Unable to read historical process exit reasons: ${e.message} / ${e.localizedMessage}"
            }
            // Failures give an empty list, so flush reports no crashes instead of throwing.
            emptyList<ApplicationExitInfo>()
        } catch (e: Exception) {
            XMediatorLogger.warning(logTag) {
                "Unexpected error reading historical process exit reasons: ${e.message}"
            }
            emptyList<ApplicationExitInfo>()
        }

        return allReasons.filter {
            it.reason == ApplicationExitInfo.REASON_CRASH_NATIVE
        }
    }

    /**
     * Takes only the first emission of the store; if the key was never written, the result is an
     * empty set.
     */
    suspend fun readReportedCrashIds(): Set<String> =
        dataStore.data.map {
            it[reportedCrashesKey]
        }.firstOrNull() ?: setOf()

    override suspend fun store(report: ErrorReport2) {
        XMediatorLogger.debug(logTag) { "setReported: $report" }
        dataStore.edit {
            // The read and the write happen in one edit, so concurrent stores do not lose ids;
            // storing the same timestamp twice changes nothing.
            it[reportedCrashesKey] = (it[reportedCrashesKey] ?: setOf()) + report.timestamp.toString()
        }
    }
}
