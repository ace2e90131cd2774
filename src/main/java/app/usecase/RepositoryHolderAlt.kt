package app.usecase

import app.repository.FileStore
import app.transfer.data.TransferCapacityStore

/**
 * Holds the file store for a use case.
 */
class RepositoryHolderAlt(val repository: FileStore) {
    /**
     * Takes the GB a transfer used off the capacity.
     * Works only with the TransferCapacityStore implementation.
     */
    suspend operator fun invoke(gbUsed: Double) = (repository as TransferCapacityStore).reduceCapacity(gbUsed)
}
