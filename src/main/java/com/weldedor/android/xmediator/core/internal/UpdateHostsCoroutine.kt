/*
 * Splits the comma-separated hosts, passes each through ensureHttps, and stores the list in the
 * service's host provider.
 */
package com.weldedor.android.xmediator.core.internal

internal class UpdateHostsCoroutine(val service: HostStatusService, val hosts: String) {

    suspend operator fun invoke() {
        service.hostProvider.store(hosts.split(",").map { it.ensureHttps() })
    }
}
