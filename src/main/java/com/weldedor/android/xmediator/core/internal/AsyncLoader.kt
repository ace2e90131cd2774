/*
 * Single-method suspending interface; besides a list, the load may return null.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * A suspending load of the ids of other sessions than the one given, at most count of them.
 */
internal interface AsyncLoader {
    suspend fun load(sessionId: String, count: Int): List<String>?
}
