/*
 * Result of LogMessageDeduplicator.getStatus; AfterDuplicates carries the repeat count and the
 * message that was repeated.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

internal sealed class LogMessageStatus {
    object Duplicate : LogMessageStatus()
    object Unique : LogMessageStatus()
    data class AfterDuplicates(val duplicateCount: Int, val previousMessage: LogMessageDeduplicator.MessageData) : LogMessageStatus()
}
