/*
 * Makes a wrapper for a placement that reports back to the given listener.
 */
package com.weldedor.android.xmediator.core.fullscreen

internal interface FullscreenWrapperFactory<T> {
    fun create(placementId: String, autoLoadingFullscreenListener: AutoLoadingFullscreenListener): FullscreenWrapper<T>
}
