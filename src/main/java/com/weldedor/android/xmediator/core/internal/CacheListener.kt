package com.weldedor.android.xmediator.core.internal

/** What a [CacheRegistry] listener does when the session's ticking starts (app in the foreground) and stops. */
internal class CacheListener(val onStart: () -> Unit, val onStop: () -> Unit)
