/*
 * Holds a ConnectionManagerProvider for callers and adds no behavior.
 */
package app.usecase

import app.repository.ConnectionManagerProvider

class TransferRepositoryHolder(val transferRepository: ConnectionManagerProvider)
