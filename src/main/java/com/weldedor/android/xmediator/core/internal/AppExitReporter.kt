/*
 * Resolves the app's most recent process exit record from Android's historical exit reasons, as
 * mapped by AppExitInfoMapper. On its first call, resolve runs fetchExitInfos, keeps the entry
 * with the highest timestamp and stores it in cacheState. Every later call returns that stored
 * value without reading the system again, whatever exitReasons it is given. fetchExitInfos filters
 * the mapped records by the requested reasons and falls back to a placeholder EMPTY record, so
 * resolve gets null only when reading the system failed.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * getHistoricalProcessExitReasons exists only from API 30 (Android R), so callers must check the
 * SDK level before creating this class.
 */
@RequiresApi(Build.VERSION_CODES.R)
class AppExitReporter(private val application: Application) : AdTypeResolver {

    /**
     * NotCached is kept apart from Cached(null), so a lookup that found nothing is still cached
     * instead of retried.
     */
    sealed class ExitInfoCacheState {
        data object NotCached : ExitInfoCacheState()
        data class Cached(val value: AdapterResult2?) : ExitInfoCacheState()
    }

    private var cacheState: ExitInfoCacheState = ExitInfoCacheState.NotCached
    private val logTag = Category("APP-EXIT-REPORTER")

    override fun resolve(exitReasons: Set<ExitReasonCode>?): AdapterResult2? {
        // Check cache first
        val cached = cacheState
        // A Cached state ends the lookup even when its value is null.
        if (cached is ExitInfoCacheState.Cached) {
            XMediatorLogger.debug(logTag) { describeCachedExit(cached) }
            return cached.value
        }

        // Reached only while nothing is cached. For example, exits with timestamps 100 and 250
        // give the 250 record, and a lone placeholder gives the EMPTY record with timestamp 0.
        val exits = fetchExitInfos(exitReasons)
        XMediatorLogger.debug(logTag) { describeExitCount(exits) }

        // Get the most recent exit reason (highest timestamp)
        val mostRecentExit = exits.maxByOrNull { it.timestamp }

        // Cache the result for future calls
        cacheState = ExitInfoCacheState.Cached(mostRecentExit)

        XMediatorLogger.debug(logTag) { describeSelectedExit(mostRecentExit) }

        return mostRecentExit
    }

    /**
     * Fetches exit information from the system.
     *
     * When nothing matches, a single empty exit is returned. If the system exit info
     * list can't be read, an empty list is returned.
     */
    fun fetchExitInfos(exitReasons: Set<ExitReasonCode>?): List<AdapterResult2> {
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        return try {
            // A pid of 0 and a maxNum of 0 ask ActivityManager for every recorded exit of this
            // package, not for one process or a capped count.
            val systemExitInfo = activityManager.getHistoricalProcessExitReasons(
                application.packageName,
                0,
                0
            ).map { AppExitInfoMapper.toCrashRecord(it) }

            when {
                // Without exit reasons every exit is returned, otherwise only the ones matching the provided exit reasons
                exitReasons.isNullOrEmpty() -> systemExitInfo.ifEmpty { listOf(emptyExit())  }
                else -> systemExitInfo.filter { exitReasons.contains(it.exitReason) }.ifEmpty { listOf(emptyExit()) }
            }
        } catch (e: SecurityException) {
            // Both failure paths give an empty list rather than the placeholder, which makes
            // resolve return null and cache it.
            XMediatorLogger.warning(logTag) { describeSecurityError(e) }
            emptyList()
        } catch (e: Exception) {
            XMediatorLogger.warning(logTag) { describeReadError(e) }
            emptyList()
        }
    }

    /**
     * Placeholder record with reason EMPTY, timestamp 0 and UNKNOWN importance, used whenever the
     * unfiltered or filtered list is empty.
     */
    private fun emptyExit() = AdapterResult2(
        ExitReasonCode.EMPTY,
        0L,
        null,
        ProcessImportance.UNKNOWN,
        0,
        null
    )

    private companion object {
        // The cast holds because resolve calls this only after checking that the state is Cached.
        fun describeCachedExit(cacheState: ExitInfoCacheState) =
            "Returning cached exit info: ${(cacheState as ExitInfoCacheState.Cached).value}"

        fun describeExitCount(exitInfos: List<*>) =
            "Found ${exitInfos.size} application exits"

        fun describeSelectedExit(crashRecord: AdapterResult2?) =
            "Selected exit: $crashRecord"

        fun describeSecurityError(e: SecurityException) =
            "Unable to read historical process exit reasons: ${e.message} / ${e.localizedMessage}"

        fun describeReadError(e: Exception) =
            "Unexpected error reading historical process exit reasons: $e"
    }
}
