package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View
import androidx.annotation.ColorInt
import com.weldedor.android.xmediator.core.internal.AdapterConfig
import com.weldedor.android.xmediator.core.internal.AdapterResult
import com.weldedor.android.xmediator.core.internal.MediationNetworkMapping
import java.util.Locale

internal data class ViewerEventInstanceUI(
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String,
    val adNetworkNameVisibility: Int,
    val imageName: String,
    val statusText: String,
    @ColorInt val statusColor: Int,
    val latencyText: String,
    val ecpm: String,
) {

    companion object {

        // Maps domain models to UI models
        fun from(instanceResult: AdapterResult.TimedResult, mapping: MediationNetworkMapping): ViewerEventInstanceUI {

            // Failures show the mapping's mediation name; a sub-network is only resolved for the
            // X3M key.
            val (mediationName, adNetworkName) = when (instanceResult) {
                is AdapterResult.SuccessResult -> {
                    instanceResult.mediationNetwork.name to instanceResult.resolveSubNetwork()
                }
                is AdapterResult.FailureResult -> {
                    mapping.name to if (instanceResult.information.mediationKey == AdapterConfig.X3M) {
                        val instanceName = instanceResult.information.instanceName
                        // Falls back to the raw instance name when the mapping has no entry for
                        // it.
                        mapping.networks[instanceName] ?: instanceName
                    } else {
                        null
                    }
                }
            }

            // Empty names become GONE so no blank label is shown.
            return ViewerEventInstanceUI(
                mediationName = mediationName,
                mediationNameVisibility = if (mediationName.isNotEmpty()) View.VISIBLE else View.GONE,
                adNetworkName = adNetworkName.orEmpty(),
                adNetworkNameVisibility = if (adNetworkName.isNullOrEmpty()) View.GONE else View.VISIBLE,
                imageName = instanceResult.information.instanceName,
                statusText = instanceResult.toStatusText(),
                statusColor = instanceResult.toStatusColor(),
                latencyText = "$instanceResult",
                ecpm = String.format(
                    Locale.ENGLISH,
                    "%3.2f",
                    when (instanceResult) {
                        is AdapterResult.SuccessResult -> instanceResult.ecpm
                        is AdapterResult.FailureResult -> instanceResult.information.ecpm
                    },
                ),
            )
        }
    }
}
