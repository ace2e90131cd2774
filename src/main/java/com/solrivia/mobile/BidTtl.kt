package com.solrivia.mobile

/**
 * Bid TTL resolution in seconds; the only fallback is [DEFAULT_SEC].
 */
internal object BidTtl {

    /** Fallback TTL (seconds) when no positive expiry is given. */
    const val DEFAULT_SEC = 60 * 10 // 10 minutes

    /**
     * Resolves the TTL (seconds) to apply when caching a bid.
     *
     *  - If [expSec] is strictly positive, it is used as-is.
     *  - Otherwise [DEFAULT_SEC] is returned.
     */
    fun resolveSec(expSec: Int?): Int =
        if (expSec != null && expSec > 0) expSec else DEFAULT_SEC
}
