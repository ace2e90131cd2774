/*
 * Writes an info entry under its own category each time the whole app process goes to the
 * background or comes back to the foreground. Observers must be added on the main thread, so
 * subscribing switches to the main dispatcher.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppLifecycleLogger {

    /**
     * The same observer object is passed on every call, and a lifecycle ignores an observer that
     * is already registered.
     */
    suspend fun subscribeToLifecycleEvents() =
        withContext(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }

    private val category = Category("APP-LIFECYCLE")

    private val lifecycleObserver = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onBackground() {
            XMediatorLogger.info(category = category, message = { "App sent to background" })
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onForeground() {
            XMediatorLogger.info(category = category, message = { "App is now in foreground" })
        }
    }
}
