package app.discovery

/**
 * A resolved NSD service: its service name and the host address it resolved to.
 */
data class DiscoveredEndpoint(val name: String, val host: String)
