package app.rum

import monitor.RumEventMonitor

/**
 * Recibe el monitor de RUM al construirse.
 */
class RumMonitorHolder(rumMonitor: RumEventMonitor) {
    /**
     * An empty companion object lets extensions be declared on the class.
     */
    companion object
}
