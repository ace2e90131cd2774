package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class HostsManager(val hostStorage: HostStorage) : ConfigStore {
    var cachedHosts: ArrayList<String>? = null
    var currentHost: String? = null

    val lazyHosts = lazy { hostStorage.getAll() ?: defaultHosts }
    val lazyHost = lazy { hostStorage.getHost() }

    /**
     * An in-memory switch takes precedence over the stored host, which is read only once; with
     * neither, the SDK's host as it is now.
     */
    override val id: String get() = currentHost ?: lazyHost.value ?: defaultHosts.first()
    /**
     * The last host is the final fallback, and load resets to it.
     */
    override val name: String get() = hosts.last()

    val hosts get() = cachedHosts ?: lazyHosts.value

    override suspend fun save(host: String) {
        val currentHost = id
        // Only a caller that still sees the current host may advance it, so two callers reporting
        // the same failure move it by one step, not two.
        if (host != currentHost) {
            XMediatorLogger.debug(Category(HostSwitchLogTag.TAG)) { "Attempted to switch with unmatching hosts to same host $host, $currentHost." }
            return
        }
        val hosts = hosts
        // A host absent from the list gives index 0, so switching falls back to the first host.
        val index = hosts.indexOf(host) + 1
        // At the end of the list the host stays on the last entry instead of wrapping around.
        val newHost = if (index >= hosts.size) {
            hosts.last()
        } else {
            hosts[index]
        }
        XMediatorLogger.error(Category(HostSwitchLogTag.TAG)) { "Switching from $host to $newHost." }
        this.currentHost = newHost
        hostStorage.saveHost(newHost)
    }

    override suspend fun load() {
        // Always resets the current host to the last known host and persists it.
        currentHost = hosts.last()
        hostStorage.saveHost(currentHost!!)
    }

    override suspend fun store(hosts: ArrayList<String>) {
        cachedHosts?.let {
            // An identical non-empty list skips the write; an empty list is always stored again.
            if (it.isNotEmpty() && it == hosts) {
                return
            }
        }
        XMediatorLogger.info(Category(HostSwitchLogTag.TAG)) { "Saving new hosts $hosts" }
        cachedHosts = hosts
        hostStorage.saveHosts(hosts)
    }

    companion object {
        /** The backend host the SDK is set to (HostSupplier.host), until the backend sends its list. */
        val defaultHosts get() = listOf(HostSupplier.host)
    }
}
