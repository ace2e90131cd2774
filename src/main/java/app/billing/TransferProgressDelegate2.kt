/*
 * Screen model that forwards every TransferProgressObserver member to the injected observer
 * through interface delegation.
 */
package app.billing

import cafe.adriel.voyager.core.model.ScreenModel
import app.transfer.TransferProgressObserver

class TransferProgressDelegate2(
    private val transferProgressObserver: TransferProgressObserver,
) : ScreenModel, TransferProgressObserver by transferProgressObserver
