package app.usecase

import app.repository.FileStore
import app.transfer.data.TransferCapacityStore

/**
 * Holds the file store for a use case.
 */
class RepositoryHolderFifth(val repository: FileStore) {
    /**
     * Gives GB back, counts the transfer and logs it in the history.
     * Works only with the TransferCapacityStore implementation.
     */
    suspend operator fun invoke(gb: Double) = (repository as TransferCapacityStore).recordTransfer(gb)
}
