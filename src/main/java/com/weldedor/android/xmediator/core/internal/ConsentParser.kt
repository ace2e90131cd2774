/*
 * Offers one CmpEnrichedConsent two ways: a suspending load, and a plain getSource that callers
 * outside coroutines can use.
 */
package com.weldedor.android.xmediator.core.internal

/** Gives the current consent, as adapters and backend requests need it. */
internal interface ConsentParser {
    suspend fun load(): CmpEnrichedConsent

    /** The consent as it stands now, read without loading (no stored values are waited for). */
    fun getSource(): CmpEnrichedConsent
}
