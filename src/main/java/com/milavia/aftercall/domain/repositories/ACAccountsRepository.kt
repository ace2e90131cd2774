/*
 * Loads account sources, optionally forcing a refresh, and exposes them as observable state.
 */
package com.milavia.aftercall.domain.repositories

import com.milavia.aftercall.domain.models.ACAccountSource
import kotlinx.coroutines.flow.StateFlow

interface ACAccountsRepository {
    suspend fun fetch(refresh: Boolean = false)
    fun getAccountsSources(): StateFlow<List<ACAccountSource>>
}
