/*
 * Forwards a native show request to Native.show with every argument unchanged; nativeShowLauncher
 * reaches show through here.
 */
package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration

internal suspend fun Native.nativeShowRender(
    nativeContainer: ViewGroup,
    renderConfiguration: NativeRenderConfiguration,
    impressionId: String?,
    autorefresh: Boolean
) {
    show(nativeContainer, renderConfiguration, impressionId, autorefresh)
}
