package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The current session (its id and start) and its times: the total since its start, and the active
 * time, which leaves out the time the app spent in the background. Its listeners are started when
 * the app comes to the foreground and stopped when it goes to the background.
 */
internal class CacheRegistry(
    private val session: TimestampedKey,
    private val clock: TimeSource,
    visibility: Flow<AppVisibility>,
    scope: CoroutineScope,
) {
    private val listeners = CopyOnWriteArrayList<CacheListener>()

    @Volatile
    private var backgroundSince: Long? = null

    @Volatile
    private var foreground = false

    init {
        visibility.onEach(::onVisibility).launchIn(scope)
    }

    fun addListener(listener: CacheListener) {
        listeners.add(listener)
        if (foreground) listener.onStart()
    }

    fun getSessionInfo(): SessionInfo {
        val now = clock.currentMillis()
        val background = session.lastUpdated + (backgroundSince?.let { now - it } ?: 0L)
        return SessionInfo(session.key, session.timestamp, now - session.timestamp - background, now - session.timestamp)
    }

    private fun onVisibility(visibility: AppVisibility) {
        val now = clock.currentMillis()
        when (visibility) {
            AppVisibility.Background -> {
                if (backgroundSince == null) backgroundSince = now
                foreground = false
                listeners.forEach { it.onStop() }
            }
            AppVisibility.Foreground -> {
                // The time in the background is added to the session's, which active time leaves out.
                backgroundSince?.let { session.lastUpdated += now - it }
                backgroundSince = null
                foreground = true
                listeners.forEach { it.onStart() }
            }
        }
    }
}
