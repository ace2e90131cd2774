/*
 * Sends queued items, removes those sendRequest returns true for, then calls sendAll; filter
 * copies the list before removal.
 */
package com.weldedor.android.xmediator.core.internal

internal class SendErrorsCoroutine(
    private val repository: RequestDispatcher,
) {

    suspend fun run() {
        repository.adapter
            .items
            .filter { repository.sendRequest(it, true) }
            .forEach { repository.adapter.removeItem(it) }

        RequestDispatcher.sendAll(repository)
    }
}
