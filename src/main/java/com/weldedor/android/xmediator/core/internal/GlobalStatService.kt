/*
 * Keeps lifetime ad stats in a preferences DataStore: install time, last activity time, session
 * count and one fcpm per ad type. start must run first, because it registers with the session
 * tracker, copies stored values into memory and counts a session. clear counts another session on
 * the background scope. create builds a report from the in-memory values, with elapsed times
 * measured against the time source. handle keeps only the first fcpm seen per ad type.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class GlobalStatService(
    private val timeSource: TimeSource,
    internal val dataStore: DataStore<Preferences>,
    private val sessionTracker: CacheRegistry,
    dispatchers: LazyDependencies,
) : AdRequestFactory2, AdRequestHandler, Clearable {

    /**
     * SupervisorJob keeps one failed background write from cancelling the other launched writes.
     */
    private val scope = CoroutineScope(dispatchers.ioLazy.value + SupervisorJob())

    private var installTime = Duration.ZERO
    internal var lastActivity: Duration? = null
    private var sessionCount = 0
    /**
     * Stays null until loadFcpmMap runs, so handle does nothing and reports carry null before
     * start.
     */
    private var fcpmByAdType: ConcurrentHashMap<AdType, Float>? = null

    suspend fun start() {
        sessionTracker.listeners += this
        loadInstallTime()
        loadLastActivity()
        loadFcpmMap()
        incrementSessionCount()
    }

    override fun clear() {
        scope.launch {
            incrementSessionCount()
        }
    }

    override suspend fun handle(
        adType: AdType,
        ecpm: Float,
    ) {
        // putIfAbsent returns null only when the ad type had no value. Example: 1.5 then 2.0 for
        // the same type keeps 1.5, and the second call writes nothing.
        val previousValue = fcpmByAdType?.putIfAbsent(adType, ecpm)
        if (previousValue == null) {
            fcpmByAdType?.let { fcpmMap ->
                dataStore.edit {
                    // The whole map is rewritten, not just the new entry.
                    fcpmMap.forEach { (adType, ecpm) ->
                        it[floatPreferencesKey("x3m_fcpm_${adType.value}")] = ecpm
                    }
                }
            }
        }
    }

    override fun create(trigger: GlobalStatsReport.Trigger): GlobalStatsReport {
        // Example: now at 10,000 ms and install time at 4,000 ms give 6 s installed.
        val installedTime = timeSource.currentMillis().milliseconds - installTime
        val lastActivityDuration = lastActivity?.let {
            timeSource.currentMillis().milliseconds - it
        } ?: Duration.ZERO
        val lifeTimeReport = LifetimeStatsReport(
            installedTime,
            lastActivityDuration,
            sessionCount,
            fcpmByAdType
        )

        if (trigger == GlobalStatsReport.Trigger.SDK_EVENT) {
            // The time is written to storage only. The in-memory lastActivity keeps the value
            // loaded at start.
            scope.launch { saveLastActivityTime(System.currentTimeMillis().milliseconds) }
        }

        return GlobalStatsReport(lifeTimeReport)
    }

    private suspend fun loadFcpmMap() {
        val stored = ConcurrentHashMap<AdType, Float>()
        val preferences = dataStore.data.first()
        preferences?.let {
            // One key is built per ad type, and types with no stored value are left out of the
            // map.
            AdType.entries.map { adType -> Pair(adType, floatPreferencesKey("x3m_fcpm_${adType.value}")) }
                .forEach { (adType, key) ->
                    preferences[key]?.also {
                        stored[adType] = it
                    }
                }
        }
        fcpmByAdType = stored
    }

    private suspend fun loadInstallTime() {
        // On first run nothing is stored, so the current time is saved and becomes the install
        // time.
        readDurationPref(key = installTimeKey)
            ?.also { installTime = it }
            ?: saveInstallTime(System.currentTimeMillis().milliseconds)
    }

    private suspend fun loadLastActivity() {
        readDurationPref(
            key = lastActivityTimeKey,
        )?.also { lastActivity = it }
    }

    internal suspend fun incrementSessionCount() {
        // The stored count is read again before incrementing. A missing count starts from the
        // current in-memory value, which is 0 on a fresh install, so the first session is saved as
        // 1.
        readIntPref(sessionCountKey)
            ?.also { sessionCount = it }
        sessionCount++
        dataStore.edit { preferences ->
            preferences[sessionCountKey] = sessionCount
        }
    }

    /**
     * Stored values are epoch milliseconds turned back into Durations.
     */
    private suspend fun readDurationPref(key: Preferences.Key<Long>): Duration? =
        dataStore.data.map { preferences -> preferences[key] }.first()
            ?.toDuration(DurationUnit.MILLISECONDS)

    private suspend fun readIntPref(key: Preferences.Key<Int>): Int? =
        dataStore.data.map { preferences -> preferences[key] }.first()

    private suspend fun saveInstallTime(installTime: Duration) {
        dataStore.edit { preferences ->
            preferences[installTimeKey] = installTime.inWholeMilliseconds
        }.also { this.installTime = installTime }
    }

    private suspend fun saveLastActivityTime(sessionTime: Duration) {
        dataStore.edit { preferences ->
            preferences[lastActivityTimeKey] = sessionTime.inWholeMilliseconds
        }
    }

    internal companion object {
        private val installTimeKey = longPreferencesKey("x3m_install_time")
        private val lastActivityTimeKey = longPreferencesKey("x3m_last_activity_time")
        internal val sessionCountKey = intPreferencesKey("x3m_session_count")
    }
}
