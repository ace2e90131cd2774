/*
 * Fetches the advertising id on the IO dispatcher, because the Play services call blocks. The id
 * is returned only when limit ad tracking is off; any exception is caught and logged at debug
 * level, and the result falls back to an empty string.
 */
package com.drabenex.xmediator.core.utils

import android.content.Context
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the device's advertising id from Google Play services.
 */
internal class AdvertisingIdRetriever {

    /**
     * The id is only reported when the user allows ad tracking; otherwise, or when it cannot be
     * read, the result is an empty string.
     */
    suspend fun retrieveAdvertisingId(context: Context): String = withContext(Dispatchers.IO) {
        // Starts empty, so every path that skips the assignment returns an empty string.
        var advertisingId = ""
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (!info.isLimitAdTrackingEnabled) {
                // A null id leaves the empty string in place.
                info.id?.let { advertisingId = it }
            }
        } catch (e: Exception) {
            XMediatorLogger.debug(Category.Default) { "AdvertisingIdRetriever: Failed to retrieve advertising id." }
        }
        XMediatorLogger.debug(Category.Default) { "AdvertisingIdRetriever: Retrieved advertising id successfully." }
        advertisingId
    }
}
