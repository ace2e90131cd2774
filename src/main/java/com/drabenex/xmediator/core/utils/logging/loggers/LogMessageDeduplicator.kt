/*
 * Tracks the last category and message pair to spot immediate repeats. isDuplicate only compares
 * and records it, while getStatus also counts repeats and reports how many there were once a
 * different message arrives. Both methods share lastMessage, so using both on one instance changes
 * each other's results.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category

internal class LogMessageDeduplicator {
    private var lastMessage: MessageData? = null
    private var duplicateCount = 0

    data class MessageData(
        val category: Category,
        val message: String
    )

    fun isDuplicate(category: Category, message: String): Boolean {
        val newMessage = MessageData(category, message)
        val result = newMessage == lastMessage

        /**
         * A repeat leaves the stored message as it is; only a new pair replaces it.
         */
        if (!result) {
            lastMessage = newMessage
        }

        return result
    }

    /**
     * For A, A, A, B the results are Unique, Duplicate, Duplicate, then AfterDuplicates(2, A), and
     * the count starts again from zero for B.
     */
    fun getStatus(category: Category, message: String): LogMessageStatus {
        val newMessage = MessageData(category, message)
        val lastMessage = this.lastMessage

        return if (newMessage == lastMessage) {
            duplicateCount++
            LogMessageStatus.Duplicate
        } else {
            val count = duplicateCount
            duplicateCount = 0
            this.lastMessage = newMessage

            if (count > 0 && lastMessage != null) {
                LogMessageStatus.AfterDuplicates(count, lastMessage)
            } else {
                LogMessageStatus.Unique
            }
        }
    }

    /**
     * After a reset the next message is always Unique, even if it matches the one before the
     * reset.
     */
    fun reset() {
        lastMessage = null
        duplicateCount = 0
    }
}
