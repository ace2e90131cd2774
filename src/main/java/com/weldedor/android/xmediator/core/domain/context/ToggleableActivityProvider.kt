package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * ActivityProvider implementation that allows switching between provide a default implementation an
 * alternate implementation based on a toggle
 *
 *  @property defaultProvider Default implementation
 *  @property topProvider Top implementation
 */
class ToggleableActivityProvider(
    private var defaultProvider: DefaultActivityProvider?,
    private val topProvider: TopActivityProvider
) : ActivityProvider {
    override fun provide(): Activity? {
        // The toggle is read on every call, so the source can switch between calls.
        return if (XMediatorToggles.useTopActivity) {
            // Once the top provider is used, the default reference is dropped; if the toggle is
            // turned off again, later calls return null.
            topProvider.provide().also {
                // when the toggle is enabled the defaultProvider is no longer used,
                // so its reference is released
                defaultProvider = null
            }
        } else {
            // Null after a call with the toggle on has cleared defaultProvider.
            defaultProvider?.provide()
        }
    }
}
