package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.UserProperties

/**
 * What a settings request is built from: the start's test and verbose flags, the user's
 * properties, the app and the device, read when the request is built.
 */
internal data class InitializationInput(
    val test: Boolean,
    val verbose: Boolean,
    val userProperties: UserProperties,
    val appDetails: AppDetails,
    val device: Device,
)
