package app.billing

import cafe.adriel.voyager.core.model.ScreenModel
import app.transfer.data.TransactionsFlow
import app.transfer.data.TransferRepositoryImpl
import app.usecase.TransferHistoryHolder
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import rc.c1_2

class TransferHistoryViewModel(
    getTransferHistoryUseCase: TransferHistoryHolder
) : ScreenModel {
    val transferHistory: StateFlow<List<Transaction>> =
        getTransferHistoryUseCase.transferHistoryRepository
            .let { (it as TransferRepositoryImpl).transferDao.getAllTransactions() }
            .let(::TransactionsFlow)
            .stateIn(
                scope = screenModelScope,
                started = c1_2.c,
                initialValue = emptyList(),
            )
}
