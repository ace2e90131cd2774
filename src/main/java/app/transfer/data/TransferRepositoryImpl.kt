/*
 * Exposes a TransferDao as transferDao under the ScanStore type.
 */
package app.transfer.data

import com.elbeno.elvizo.data.database.dao.TransferDao
import app.repository.ScanStore

class TransferRepositoryImpl(val transferDao: TransferDao) : ScanStore
