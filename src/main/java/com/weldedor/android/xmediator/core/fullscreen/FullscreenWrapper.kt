/*
 * One loadable, showable ad instance of type T, destroyed when it is replaced.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity

internal interface FullscreenWrapper<T> {
    val isReady: Boolean
    val ad: T

    fun load()
    fun show(activity: Activity, adSpace: String?)
    fun destroy()
}
