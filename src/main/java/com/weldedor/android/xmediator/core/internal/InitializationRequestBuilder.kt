/*
 * Builds initialization input from fixed flags, app details, a device from a suspend task and the
 * current user properties.
 */
package com.weldedor.android.xmediator.core.internal

internal class InitializationRequestBuilder(
    val test: Boolean,
    val verbose: Boolean,
    val appDetails: AppDetails,
    val deviceProvider: SuspendTask,
    private val configProvider: UserPropertiesHolder,
) {

    suspend fun build(): InitializationInput {
        // The task result is cast to Device, so any other type throws ClassCastException.
        val device = deviceProvider.execute() as Device

        return InitializationInput(
            test = test,
            verbose = verbose,
            userProperties = configProvider.userProperties,
            appDetails = appDetails,
            device = device,
        )
    }
}
