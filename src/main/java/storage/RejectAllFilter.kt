/*
 * An EventFilter whose rejectEvent returns false for every input, ignoring all three arguments.
 */
package storage

class RejectAllFilter : EventFilter {
    override fun rejectEvent(
        writer: InterstitialLogMessage,
        metadata: Any?,
        eventType: LoadErrorLog,
    ): Boolean {
        return false
    }
}
