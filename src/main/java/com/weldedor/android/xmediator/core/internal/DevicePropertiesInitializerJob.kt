/*
 * When the device-properties toggle is on, it installs the default providers plus the default
 * instance in the registry. It then runs DevicePropertiesInitAction in a switched coroutine
 * context and waits for it, and finally starts developer-settings setup in the given scope.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DevicePropertiesInitializerJob(
    private val activity: Activity,
    private val initializer: DefaultSettingsInitializer,
) {

    suspend fun run(scope: CoroutineScope) {
        if (!XMediatorToggles.devicePropertiesEnabled) return

        val application = activity.applicationContext as Application
        // toMutableList makes a copy, so defaultProviders itself stays unmodified and
        // defaultInstance is appended as the last provider.
        ProviderRegistry.providers =
            ProviderRegistry.defaultProviders
                .toMutableList()
                .apply {
                    add(ProviderRegistry.defaultInstance)
                }

        withContext(nc.W.a, DevicePropertiesInitAction(application, null))

        // This is launched, not awaited, so run can return before initDeveloperSettings finishes.
        scope.launch { initializer.initDeveloperSettings(activity) }
    }
}
