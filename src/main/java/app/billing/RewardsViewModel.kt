/*
 * Exposes the user's transfer capacity and the list of earned rewards as StateFlows, and lets a
 * watched video add to the capacity. The capacity starts as null, is loaded once in init and
 * reloaded after each reward; the history streams from the DAO's reward query while collected.
 */
package app.billing

import cafe.adriel.voyager.core.model.ScreenModel
import app.rewards.ItemKey
import app.rewards.ItemOptions
import app.transfer.data.RewardHistoryFlowMapper
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import app.transfer.data.TransferCapacityStore
import app.usecase.RepositoryHolderFourth
import app.usecase.RepositoryHolderThird
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RewardsViewModel(
    private val getRewardsHistoryUseCase: RepositoryHolderThird,
    private val getTransferCapacityUseCase: RepositoryHolderFourth,
) : ScreenModel {

    /**
     * Null until the init coroutine has read the capacity.
     */
    private val rewardsState = MutableStateFlow<ItemKey?>(null)
    val rewards: StateFlow<ItemKey?> = rewardsState.asStateFlow()

    /**
     * Upstream starts with the first subscriber and stops 5 seconds after the last leaves; before
     * the first emission subscribers see an empty list. The repository must be a
     * TransferCapacityStore or the cast throws on collection.
     */
    val rewardsHistory: StateFlow<List<ItemOptions>> =
        getRewardsHistoryUseCase.repository
            .let { store -> flow { (store as TransferCapacityStore).transferCapacityDao.getAllRewards().collect(RewardHistoryFlowMapper(this)) } }
            .stateIn(
                scope = screenModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = emptyList(),
            )

    init {
        screenModelScope.launch {
            // Reads through the capacity holder, while addVideoReward reads and writes through the
            // history holder; both repositories are cast to TransferCapacityStore.
            val capacity = getTransferCapacityUseCase.repository
                .let { (it as TransferCapacityStore).getCapacity() }
            rewardsState.value = capacity
        }
    }

    /** A watched rewarded video adds 5 GB to the transfer space; the capacity shown follows. */
    fun addVideoReward() {
        screenModelScope.launch {
            val store = getRewardsHistoryUseCase.repository as TransferCapacityStore
            store.addAdReward(5.0)
            // Re-read only after addAdReward returns, so the published capacity includes the new
            // reward.
            rewardsState.value = store.getCapacity()
        }
    }
}
