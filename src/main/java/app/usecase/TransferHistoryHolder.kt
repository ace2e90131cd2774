/*
 * Holds a ScanStore for callers and adds no behavior.
 */
package app.usecase

import app.repository.ScanStore

class TransferHistoryHolder(val transferHistoryRepository: ScanStore)
