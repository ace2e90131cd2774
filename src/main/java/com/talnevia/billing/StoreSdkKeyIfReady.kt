/*
 * When awaitConfig succeeds, saves the remote Selnodex key, or config.sdkKey when that is null.
 */
package com.talnevia.billing

import android.app.Application
import com.talnevia.elysiumsdk.IntegrationSDK

internal suspend fun SelnodexPurchaseManagerImpl.storeSdkKeyIfReady(context: Application) {
    if (IntegrationSDK.awaitConfig()) {
        SelnodexSdkKeyStore.save(context, IntegrationSDK.getSelnodexApiKey() ?: config.sdkKey)
    }
}
