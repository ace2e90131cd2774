package com.weldedor.android.xmediator.core.internal

/** Gives the current consent, as adapters and backend requests need it. */
internal fun interface ConsentParser {
    suspend fun load(): CmpEnrichedConsent
}
