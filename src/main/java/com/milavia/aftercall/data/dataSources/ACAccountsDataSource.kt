/*
 * Data-layer contract that returns the list of account sources when the object is invoked as a
 * function.
 */
package com.milavia.aftercall.data.dataSources

import com.milavia.aftercall.domain.models.ACAccountSource

interface ACAccountsDataSource {
    /**
     * Suspends while the accounts are read and returns them.
     */
    suspend operator fun invoke(): List<ACAccountSource>
}
