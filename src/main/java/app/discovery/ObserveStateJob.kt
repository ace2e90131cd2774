/*
 * Passes each advertising-state change from discovery to the session's handleStateChange.
 */
package app.discovery

class ObserveStateJob(private val session: PeerConnection) {

    suspend fun run() {
        session.discovery.advertisingState.collect { deviceStatus ->
            session.handleStateChange(deviceStatus)
        }
    }
}
