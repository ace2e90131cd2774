package com.milavia.aftercall.domain.repositories

import com.milavia.aftercall.domain.models.ACContact
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds contacts grouped by their contact id, loaded for the named accounts.
 */
interface ACContactsRepository {
    suspend fun fetch(refresh: Boolean = false, accountNames: List<String>)
    fun getContacts(): StateFlow<Map<Int, List<ACContact>>>
}
