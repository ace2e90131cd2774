package com.weldedor.android.xmediator.core.internal

/** Gives the app's consent with the IAB values its CMP stored, as the backend requests carry it. */
internal fun interface EnrichedConsentProvider {
    suspend fun load(): CMPEnrichedConsent
}
