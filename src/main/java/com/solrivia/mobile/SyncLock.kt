/*
 * Runs blocks under a private monitor; nested calls on one thread re-enter.
 */
package com.solrivia.mobile

internal class SyncLock {
    private val lock = Any()
    fun <T> withLock(action: () -> T): T = synchronized(lock) { action() }
}
