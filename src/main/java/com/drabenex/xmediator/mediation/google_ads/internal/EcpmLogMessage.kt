/*
 * Builds an eCPM log line only when it is invoked, so formatting happens only if a logger calls
 * it. Every kind gives the same text, and a null ecpmSource prints as "null".
 */
package com.drabenex.xmediator.mediation.google_ads.internal


internal class EcpmLogMessage(
    @JvmField val ecpmSource: CalculatedEcpm?,
    @JvmField val durationMs: Long,
    @JvmField val kind: Int,
) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "Ecpm is: ${ecpmSource?.value}. Operation took $durationMs ms."
        1 -> "Ecpm is: ${ecpmSource?.value}. Operation took $durationMs ms."
        2 -> "Ecpm is: ${ecpmSource?.value}. Operation took $durationMs ms."
        else -> "Ecpm is: ${ecpmSource?.value}. Operation took $durationMs ms."
    }
}
