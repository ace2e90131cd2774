/*
 * Streams the stored transaction history as a StateFlow of ItemModel lists. The DAO query's
 * emissions go to a TransferFlowMapper wrapping this flow's collector, and stateIn shares the
 * result within the screen model's scope.
 */
package app.billing

import cafe.adriel.voyager.core.model.ScreenModel
import app.model.ItemModel
import app.transfer.data.TransferFlowMapper
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import app.transfer.data.TransferRepositoryImpl
import app.usecase.TransferHistoryHolder
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class TransferHistoryViewModel(
    getTransferHistoryUseCase: TransferHistoryHolder
) : ScreenModel {
    /**
     * Collection starts with the first subscriber and stops 5 seconds after the last; until the
     * first emission it holds an empty list. The repository must be a TransferRepositoryImpl or
     * the cast throws.
     */
    val transferHistory: StateFlow<List<ItemModel>> =
        getTransferHistoryUseCase.transferHistoryRepository
            .let { repository -> flow { (repository as TransferRepositoryImpl).transferDao.getAllTransactions().collect(TransferFlowMapper(this)) } }
            .stateIn(
                scope = screenModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = emptyList(),
            )
}
