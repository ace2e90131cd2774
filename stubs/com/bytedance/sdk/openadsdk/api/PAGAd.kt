// Stand-in for the Pangle SDK (outside code, not served by the registry): the shared base of its
// ads. An ad request needs Pangle's servers, so offline every load fails with a network error
// (or "not initialized" before PAGSdk.init).
package com.bytedance.sdk.openadsdk.api

import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

interface PAGLoadListener<T> {
    fun onError(code: Int, message: String?)
    fun onAdLoaded(ad: T)
}

abstract class PAGAd {
    /** Auction data of a loaded ad, such as its "price". */
    val mediaExtraInfo: Map<String, Any> = emptyMap()

    var winPrice: Double? = null
        private set

    fun win(price: Double?) {
        winPrice = price
    }

    companion object {
        const val ERROR_NETWORK = -8
        const val ERROR_NOT_INITIALIZED = 40000

        private val main = Handler(Looper.getMainLooper())

        @JvmStatic
        fun <T> failLoad(slotId: String, listener: PAGLoadListener<T>) {
            val (code, message) = if (PAGSdk.isInitSuccess()) ERROR_NETWORK to "Network error loading $slotId" else ERROR_NOT_INITIALIZED to "SDK is not initialized"
            main.post { listener.onError(code, message) }
        }
    }
}
