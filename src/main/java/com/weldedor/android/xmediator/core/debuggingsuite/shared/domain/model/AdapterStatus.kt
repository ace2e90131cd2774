/*
 * Models the result of checking one adapter as three cases, each carrying its id.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

internal sealed interface AdapterStatus {
    val id: String

    data class Successful(
        override val id: String,
        val sdkVersion: String,
        val adapterVersion: String,
    ) : AdapterStatus

    data class Unknown(
        override val id: String,
    ) : AdapterStatus

    /**
     * Uses a fixed message as the error when none is passed.
     */
    data class MissingAdapter(
        override val id: String,
        val error: String = "Adapter Missing",
    ) : AdapterStatus
}
