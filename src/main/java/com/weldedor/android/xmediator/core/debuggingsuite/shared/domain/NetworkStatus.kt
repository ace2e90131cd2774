/*
 * Result of checking one network: either its adapter is missing, or it succeeded with SDK and
 * adapter versions.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

internal sealed interface NetworkStatus {
    val id: String
    /**
     * When no error is given, it defaults to "Adapter Missing".
     */
    data class MissingAdapter(
        override val id: String,
        val name: String,
        val error: String = "Adapter Missing",
    ) : NetworkStatus

    data class Successful(
        override val id: String,
        val name: String,
        val sdkVersion: String,
        val adapterVersion: String,
    ) : NetworkStatus
}
