/*
 * Decides whether an adapter's reported_ecpm extra replaces the eCPM measured for a load, and logs
 * each replacement with the caller's prefix.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal object ReportedEcpmResolver {

    fun resolveReportedEcpm(info: AdapterLoadInfo?, ecpm: Float, logPrefix: String): Float {
        if (!XMediatorToggles.reportedEcpmOverride) return ecpm
        // The extra is parsed through toString, so both "1.5" and 1.5 give 1.5f. A missing info,
        // extras map or key, or unparseable text, keeps ecpm.
        val reportedEcpm = info?.extras?.get(REPORTED_ECPM)?.toString()?.toFloatOrNull()
            ?: return ecpm
        // A reported zero is skipped only while this toggle is on; otherwise 0.0 replaces the
        // eCPM.
        if (XMediatorToggles.isIgnoreReportedEcpmZeroEnabled && reportedEcpm == ZERO_DOUBLE) return ecpm
        XMediatorLogger.info(Category(WaterfallLogTag.TAG)) { logPrefix.formatEcpmReplacementMessage(ecpm, reportedEcpm) }
        return reportedEcpm
    }

    private fun String.formatEcpmReplacementMessage(ecpm: Float, reportedEcpm: Float) =
        "$this ecpm=$ecpm was replaced by the reported_ecpm=$reportedEcpm"

    private const val REPORTED_ECPM = "reported_ecpm"
    private const val ZERO_DOUBLE = 0.0f
}
