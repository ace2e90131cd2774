package app.billing

import cafe.adriel.voyager.core.model.ScreenModel
import app.transfer.data.RewardsFlow
import app.transfer.data.TransferCapacityStore
import app.usecase.RepositoryHolderFourth
import app.usecase.RepositoryHolderThird
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rc.c1_2

/**
 * Exposes the transfer capacity and the rewards history of the capacity store.
 */
class RewardsViewModel(
    getRewardsHistoryUseCase: RepositoryHolderThird,
    private val getTransferCapacityUseCase: RepositoryHolderFourth,
) : ScreenModel {

    private val rewardsState = MutableStateFlow<TransferCapacity?>(null)
    val rewards: StateFlow<TransferCapacity?> = rewardsState.asStateFlow()

    val rewardsHistory: StateFlow<List<Reward>> =
        getRewardsHistoryUseCase.repository
            .let { (it as TransferCapacityStore).capacityDao.getAllRewards().let(::RewardsFlow) }
            .stateIn(
                scope = screenModelScope,
                started = c1_2.c,
                initialValue = emptyList(),
            )

    init {
        // Capacity is loaded once at creation and stays null until the load completes.
        screenModelScope.launch {
            val capacity = getTransferCapacityUseCase.repository
                .let { (it as TransferCapacityStore).getCapacity() }
            rewardsState.value = capacity
        }
    }
}
