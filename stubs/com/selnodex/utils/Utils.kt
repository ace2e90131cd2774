// Stand-in for the Selnodex paywall SDK (outside code, not served by the registry): results, callbacks and small value types.
package com.selnodex.utils

import com.android.billingclient.api.Purchase
import com.selnodex.errors.SelnodexError

sealed class SelnodexResult<out T> {
    data class Success<T>(val value: T) : SelnodexResult<T>()
    data class Error(val error: SelnodexError) : SelnodexResult<Nothing>()
}

fun interface ResultCallback<T> {
    fun onResult(result: SelnodexResult<T>)
}

/** Receives null on success, else the error. */
fun interface ErrorCallback {
    fun onResult(error: SelnodexError?)
}

enum class SelnodexLogLevel { NONE, ERROR, WARN, INFO, VERBOSE }

/** A time span handed to loads as their timeout. */
class TimeInterval internal constructor(val millis: Long)

val Int.seconds: TimeInterval get() = TimeInterval(this * 1000L)

/** Where a fallback file lives. */
sealed class FileLocation {
    data class Asset(val path: String) : FileLocation()

    companion object {
        fun fromAsset(path: String): FileLocation = Asset(path)
    }
}

/** A store transaction reported to the SDK. */
class TransactionInfo private constructor(val purchase: Purchase) {
    companion object {
        fun fromPurchase(purchase: Purchase): TransactionInfo = TransactionInfo(purchase)
    }
}
