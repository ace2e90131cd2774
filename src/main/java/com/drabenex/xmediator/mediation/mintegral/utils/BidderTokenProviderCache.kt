package com.drabenex.xmediator.mediation.mintegral.utils

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Defaults to BidManager.getBuyerUid; the lambda lets a different token source be passed in.
 */
internal class BidderTokenProviderCache(
    val getBidderToken: (context: Context) -> String = BidManager::getBuyerUid
) {
    var context: Context? = null

    /**
     * Atomic so a token stored on one thread is seen by readers on another.
     */
    val cachedToken: AtomicReference<String?> = AtomicReference(null)

    /**
     * The cached buyer uid, else a new one from the SDK once the context is set (kept when not
     * blank); null while there is none.
     */
    suspend fun getToken(): String? =
        cachedToken.get() ?: context?.let { context ->
            withContext(Dispatchers.IO) { getBidderToken(context) }
                .takeIf { it.isNotBlank() }
                ?.also { cachedToken.set(it) }
        }
}
