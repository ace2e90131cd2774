package com.talnevia.billing

import android.app.Application

internal suspend fun SelnodexPurchaseManagerImpl.activateSdkTask(
    remoteKey: String?,
    context: Application,
) {
    // A remote key, when present, takes priority over the built-in config key.
    if (remoteKey != null) {
        activate(context, remoteKey, "talnevia")
    } else {
        // No remote key arrived in time: fall back to the key built into the config
        activate(context, config.sdkKey, "compilada (talnevia sin clave a tiempo)")
    }
}
