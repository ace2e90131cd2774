package app.usecase

import app.repository.FileStore
import app.transfer.data.TransferCapacityStore

/**
 * Holds the file store for a use case.
 */
class RepositoryHolderFourth(val repository: FileStore) {
    /**
     * Reads the capacity, creating its row on first use.
     * Works only with the TransferCapacityStore implementation.
     */
    suspend operator fun invoke() = (repository as TransferCapacityStore).getCapacity()
}
