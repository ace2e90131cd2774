package app.usecase

import app.repository.FileStore

/**
 * Holds the file store for a use case.
 */
class RepositoryHolderFourth(val repository: FileStore)
