/*
 * Turns a lifecycle owner's state into a stream of foreground and background values.
 * collectAppVisibility runs inside a callbackFlow: it registers an observer that maps resume to
 * Foreground and pause to Background, sends the current state, then suspends until collection
 * stops and removes the observer. appVisibilityFlow wraps it and drops repeated values.
 */
package com.drabenex.xmediator.core.domain.banner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.weldedor.android.xmediator.core.internal.AppVisibility
import com.weldedor.android.xmediator.core.internal.AppVisibilityMonitor

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

internal suspend fun ProducerScope<AppVisibility>.collectAppVisibility(owner: LifecycleOwner, monitor: AppVisibilityMonitor) {
    val callback = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        @Suppress("unused")
        fun onResume() {
            trySendBlocking(AppVisibility.Foreground)
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        @Suppress("unused")
        fun onPause() {
            trySendBlocking(AppVisibility.Background)
        }
    }
    fun removeLifecycleObserver() {
        owner.lifecycle.removeObserver(callback)
    }
    // If the owner is already resumed, adding the observer replays ON_RESUME to it, so Foreground
    // can be sent twice; distinctUntilChanged in appVisibilityFlow drops the repeat.
    owner.lifecycle.addObserver(callback)
    trySendBlocking(
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) AppVisibility.Foreground
        else AppVisibility.Background
    )
    // Without awaitClose the producer would finish at once and the observer would stay registered.
    awaitClose { removeLifecycleObserver() }
}

/**
 * The app's visibility as a flow: the current state first, then each change, while collected.
 */
internal fun appVisibilityFlow(owner: LifecycleOwner, monitor: AppVisibilityMonitor): Flow<AppVisibility> =
    callbackFlow { collectAppVisibility(owner, monitor) }.distinctUntilChanged()
