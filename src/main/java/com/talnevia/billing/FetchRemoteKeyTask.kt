/*
 * Waits for the integration config, then returns its Selnodex API key.
 */
package com.talnevia.billing

import com.talnevia.elysiumsdk.IntegrationSDK

internal suspend fun fetchRemoteKeyTask(): String? {
    IntegrationSDK.awaitConfig()
    return IntegrationSDK.getSelnodexApiKey()
}
