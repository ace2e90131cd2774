/*
 * Steps the transfer flow back by stopping discovery and advertising, then paging back.
 */
package app.transfer

import app.billing.DiscoveryUseCases
import app.paging.FilteredPagerState

class ResetTransferStep(
    private val discoveryUseCases: DiscoveryUseCases,
    private val pagerState: FilteredPagerState?
) {
    suspend fun reset() {
        discoveryUseCases.stopDeviceDiscoveryUseCase.stopDeviceDiscovery()
        discoveryUseCases.stopAdvertisingUseCase.stopAdvertising()
        // With no pager, only the two stops happen.
        pagerState?.scrollToPreviousPage()
    }
}
