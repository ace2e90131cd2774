package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.content.pm.ApplicationInfo

// Indica si la app anfitriona está compilada como depurable.
fun Context.isDebuggableBuild(): Boolean =
    (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
