package app.usecase

import app.repository.FileStore
import app.transfer.data.TransferCapacityStore

/**
 * Holds the file store for a use case.
 */
class RepositoryHolderSixth(val repository: FileStore) {
    /**
     * Counts a transfer without changing the capacity.
     * Works only with the TransferCapacityStore implementation.
     */
    suspend operator fun invoke() = (repository as TransferCapacityStore).bumpTransferCount()
}
