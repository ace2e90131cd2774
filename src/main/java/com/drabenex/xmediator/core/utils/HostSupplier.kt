/*
 * Holds a process-wide backend base address that callers can replace by assignment.
 */
package com.drabenex.xmediator.core.utils

public object HostSupplier {
    @JvmStatic
    public var host: String = "https://ads-backend.example/"
}
