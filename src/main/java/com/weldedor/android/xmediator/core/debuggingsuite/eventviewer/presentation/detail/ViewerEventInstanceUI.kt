/*
 * Turns one instance result into the display model for a row in the event detail view. `from`
 * picks the mediation and ad network names by result type, derives visibility flags from them, and
 * takes the status label and color from the `Instance` extensions below. It also formats latency
 * and eCPM as text. The extensions switch over every `Instance` subtype, and each failure error is
 * mapped to a short label.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View
import androidx.annotation.ColorInt
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.weldedor.android.xmediator.core.internal.Instance
import com.weldedor.android.xmediator.core.internal.Mapping
import com.weldedor.android.xmediator.core.internal.MediationKey
import java.util.Locale

/**
 * The two visibility fields hold `View.VISIBLE` or `View.GONE`.
 */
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
        fun from(instanceResult: Instance.TimedResult, mapping: Mapping): ViewerEventInstanceUI {

            // A success takes its names from its own mapping and its resolved sub-network, while a
            // failure uses the mapping passed in.
            val (mediationName, adNetworkName) = when (instanceResult) {
                is Instance.Success -> {
                    instanceResult.mapping.name to instanceResult.resolveSubNetwork()
                }
                is Instance.Failure -> {
                    // For failures, a network name is shown only for the X3M key: the instance
                    // name is looked up in `mapping.networks`, falling back to the raw name. Any
                    // other key gives null, which hides the label.
                    mapping.name to if (instanceResult.information.mediationKey == MediationKey.X3M) {
                        val instanceName = instanceResult.information.name
                        mapping.networks[instanceName] ?: instanceName
                    } else {
                        null
                    }
                }
            }

            // An empty mediation name hides its label, and a null or empty network name hides that
            // label and is stored as an empty string. `Locale.ENGLISH` keeps a point as the
            // decimal separator, and two decimals give 1.5 → "1.50" and 0.126 → "0.13". Those
            // results are already longer than the width of 3, so no padding is added.
            return ViewerEventInstanceUI(
                mediationName = mediationName,
                mediationNameVisibility = if (mediationName.isNotEmpty()) View.VISIBLE else View.GONE,
                adNetworkName = adNetworkName.orEmpty(),
                adNetworkNameVisibility = if (adNetworkName.isNullOrEmpty()) View.GONE else View.VISIBLE,
                imageName = instanceResult.information.name,
                statusText = instanceResult.toStatusText(),
                statusColor = instanceResult.toStatusColor(),
                latencyText = "${instanceResult.latency}",
                ecpm = String.format(
                    Locale.ENGLISH,
                    "%3.2f",
                    when (instanceResult) {
                        is Instance.Success -> instanceResult.ecpm
                        is Instance.Failure -> instanceResult.information.ecpm
                    },
                ),
            )
        }
    }
}

/**
 * Exhaustive over the sealed result types, so adding a new Instance subtype fails compilation
 * here until it is given a color.
 */
internal fun Instance.toStatusColor(): Int =
    when (this) {
        is Instance.Success -> R.color.com_weldedor_color_green_chip_text
        is Instance.Failure -> R.color.com_weldedor_color_red_chip_text
        is Instance.Unused -> R.color.com_weldedor_color_dark_gray
    }

/**
 * Unlike the color, several failure errors share one label, so the label alone cannot tell which
 * error occurred.
 */
internal fun Instance.toStatusText(): String =
    when (this) {
        is Instance.Success -> "FILL"
        is Instance.Failure -> when (error) {
            InstanceError.InvalidClassname -> "Missing adapter"
            is InstanceError.LoadFailed, InstanceError.InitializationFailed, InstanceError.Unexpected -> "No fill"
            is InstanceError.InvalidConfiguration, InstanceError.ReinitializationUnsupported -> "Invalid configuration"
            // Initialization timeouts and load timeouts show the same label.
            InstanceError.InitTimeout, InstanceError.Timeout -> "Timeout"
            InstanceError.UnsupportedType -> "Unsupported ad type"
            is InstanceError.Skipped -> "Skipped"
        }

        is Instance.Unused -> "UNUSED"
    }
