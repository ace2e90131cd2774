package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.weldedor.android.xmediator.core.internal.AdapterResult
import com.weldedor.android.xmediator.core.internal.AdapterResult.FailureResult
import com.weldedor.android.xmediator.core.internal.AdapterResult.SuccessResult
import com.weldedor.android.xmediator.core.internal.AdapterResult.UnusedResult

/**
 * Exhaustive over the sealed result types, so adding a new AdapterResult subtype fails compilation
 * here until it is given a color.
 */
fun AdapterResult.toStatusColor(): Int =
    when (this) {
        is SuccessResult -> R.color.com_weldedor_color_green_chip_text
        is FailureResult -> R.color.com_weldedor_color_red_chip_text
        is UnusedResult -> R.color.com_weldedor_color_dark_gray
    }

/**
 * FailureResult maps each InstanceError to a short label; several errors share a label, so the
 * text alone cannot tell them apart.
 */
fun AdapterResult.toStatusText(): String =
    when (this) {
        is SuccessResult -> "FILL"
        is FailureResult -> when (error) {
            // Objects are matched by equality, while data-carrying errors such as LoadFailed need
            // an "is" check.
            InstanceError.InvalidClassname -> "Missing adapter"
            is InstanceError.LoadFailed, InstanceError.InitializationFailed, InstanceError.Unexpected -> "No fill"
            is InstanceError.InvalidConfiguration, InstanceError.ReinitializationUnsupported -> "Invalid configuration"
            InstanceError.InitTimeout, InstanceError.Timeout -> "Timeout"
            InstanceError.UnsupportedType -> "Unsupported ad type"
            is InstanceError.Skipped -> "Skipped"
        }

        is UnusedResult -> "UNUSED"
    }
