package com.drabenex.xmediator.mediation.facebook.utils

import android.content.Context
import com.facebook.ads.BidderTokenProvider
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BidderTokenProviderCache(
    private val getBidderToken: (Context) -> (String) = BidderTokenProvider::getBidderToken
) {
    private var appContext: Context? = null
    private val cachedToken = AtomicReference<String?>(null)

    fun setAppContext(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * The cached token, else a new one from the SDK once the app context is set (kept when not
     * blank); null while no context is set or when the SDK gives none.
     */
    suspend fun getBidderToken(): String? =
        cachedToken.get() ?: appContext?.let { context ->
            withContext(Dispatchers.IO) { runCatching { getBidderToken.invoke(context) }.getOrNull() }
                ?.takeIf { it.isNotBlank() }
                ?.also { cachedToken.set(it) }
        }
}
