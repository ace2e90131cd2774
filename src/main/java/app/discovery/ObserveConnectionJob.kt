/*
 * Passes each localState value to the session's handleConnectionState until cancelled.
 */
package app.discovery

class ObserveConnectionJob(private val session: PeerConnection) {

    suspend fun run() {
        session.localState.collect { state ->
            session.handleConnectionState(state)
        }
    }
}
