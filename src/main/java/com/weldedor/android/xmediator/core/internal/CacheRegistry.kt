/*
 * Turns the app's visibility, from a Flow collected in the given scope, into session timing and
 * start and stop calls. onVisibility keeps backgroundSince while the app is away and, on return,
 * adds that span to session.lastUpdated, which getSessionInfo treats as the background total.
 * session must be set before getSessionInfo, which reads it unchecked, and before the first
 * Foreground event for that span to count. Listeners added while the app is already in the
 * foreground get onStart at once.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The current session and what is kept per session. The session (its id and start, set at the
 * SDK's start) has its times: the total since its start, and the active time, which leaves out
 * the time the app spent in the background. Its session listeners are started when the app comes
 * to the foreground and stopped when it goes to the background; its listeners are cleared when it
 * clears (the stats local store then runs its cleanup again).
 */
internal class CacheRegistry(
    private val clock: TimeSource,
    visibility: Flow<AppVisibility>,
    scope: CoroutineScope,
) {
    val listeners: MutableList<Clearable> = CopyOnWriteArrayList()

    /**
     * Copy-on-write lists iterate over a snapshot, so adding a listener during a notification
     * doesn't throw ConcurrentModificationException.
     */
    private val sessionListeners = CopyOnWriteArrayList<CacheListener>()

    lateinit var session: TimestampedKey

    @Volatile
    private var backgroundSince: Long? = null

    @Volatile
    private var foreground = false

    init {
        // Collection starts as soon as the registry is built and lasts as long as the scope.
        visibility.onEach(::onVisibility).launchIn(scope)
    }

    fun clear() = listeners.forEach { it.clear() }

    fun addListener(listener: CacheListener) {
        sessionListeners.add(listener)
        // A listener added while the app is in the foreground would otherwise miss the start
        // already sent.
        if (foreground) listener.onStart()
    }

    fun getSessionInfo(): SessionInfo {
        val now = clock.currentMillis()
        // Background total is the spans already added plus, while still in the background, the
        // open span. With start 1000, lastUpdated 2000, backgroundSince 9000 and now 11000,
        // background is 4000, active 6000 and total 10000.
        val background = session.lastUpdated + (backgroundSince?.let { now - it } ?: 0L)
        return SessionInfo(session.key, session.timestamp, now - session.timestamp - background, now - session.timestamp)
    }

    private fun onVisibility(visibility: AppVisibility) {
        val now = clock.currentMillis()
        when (visibility) {
            AppVisibility.Background -> {
                // Only the first Background event since the last Foreground sets the start, so a
                // repeated Background event doesn't shorten the span.
                if (backgroundSince == null) backgroundSince = now
                foreground = false
                sessionListeners.forEach { it.onStop() }
            }
            AppVisibility.Foreground -> {
                // The time in the background is added to the session's, which active time leaves out.
                if (::session.isInitialized) backgroundSince?.let { session.lastUpdated += now - it }
                // Cleared even when session isn't set yet, so that span is dropped, not counted
                // later.
                backgroundSince = null
                foreground = true
                sessionListeners.forEach { it.onStart() }
            }
        }
    }
}

/** Something a [CacheRegistry] clears. */
internal fun interface Clearable {
    fun clear()
}
