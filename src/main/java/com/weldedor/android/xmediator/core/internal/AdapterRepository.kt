/*
 * Suspending interface over stored adapters: storeAdapter adds them from an AdTypePlacements,
 * fetchAdapter looks one up for an AdLoadData or returns an AdResult, and deleteAdapter drops one
 * by a string key.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either

/**
 * Suspending store of loadable adapters keyed by load data.
 */
internal interface AdapterRepository {
    /**
     * Gives an Either, holding an AdResult error or the found provider.
     */
    suspend fun fetchAdapter(adLoadData: AdLoadData): Either<AdResult, LoadableProvider2>

    suspend fun storeAdapter(adTypePlacements: AdTypePlacements)

    /**
     * Removes the adapter stored under key.
     */
    suspend fun deleteAdapter(key: String)
}
