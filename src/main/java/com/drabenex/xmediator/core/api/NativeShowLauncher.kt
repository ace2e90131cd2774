/*
 * Wraps nativeShowRender in this Native's scope.execute call, passing the container, render
 * configuration, impression id and autorefresh flag through unchanged.
 */
package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration

internal suspend fun Native.nativeShowLauncher(
    nativeContainer: ViewGroup,
    renderConfiguration: NativeRenderConfiguration,
    impressionId: String?,
    autorefresh: Boolean
) {
    scope.execute("") {
        nativeShowRender(nativeContainer, renderConfiguration, impressionId, autorefresh)
    }
}
