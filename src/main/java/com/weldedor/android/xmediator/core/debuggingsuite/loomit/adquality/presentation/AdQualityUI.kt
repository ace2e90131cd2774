/*
 * Closed set of ad quality screen states; only Enabled carries data: display name, service
 * versions and dashboard actions.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

internal sealed class AdQualityUI {
    data object NotInitialized : AdQualityUI()
    data object Disabled : AdQualityUI()
    data class Enabled(
        val name: String,
        val sdkVersion: String,
        val adapterVersion: String,
        val integrationTools: List<IntegrationTool>,
    ) : AdQualityUI()
}
