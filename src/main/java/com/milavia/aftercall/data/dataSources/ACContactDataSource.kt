/*
 * Data-layer contract that loads contacts for a list of account names and returns them grouped
 * under Int keys.
 */
package com.milavia.aftercall.data.dataSources

import com.milavia.aftercall.domain.models.ACContact

interface ACContactDataSource {
    /**
     * Looks up the contacts of the given accounts; suspends until the result is ready.
     */
    suspend operator fun invoke(accountList: List<String>): Map<Int, List<ACContact>>
}
