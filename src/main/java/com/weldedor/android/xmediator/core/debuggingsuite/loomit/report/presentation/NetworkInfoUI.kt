/*
 * Holds one network row's display data, which IntegrationReportAdapter binds into a single list
 * item.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

internal data class NetworkInfoUI(
    val name: String,
    val missingAdapter: Boolean,
    val sdkVersion: String? = null,
    val adapterVersion: String? = null,
    val imageUrl: String,
)
