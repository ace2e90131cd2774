/*
 * Lists the device's call-capable phone accounts as ACSIMAccount values and keeps only accounts
 * with a non-blank label. Each account is looked up on its own, so a failing handle is logged and
 * skipped. A failure while listing the handles returns whatever has been collected so far.
 */
package com.milavia.aftercall.data.dataSources.localImplementations

import android.telecom.TelecomManager
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.dataSources.ACGetSIMsDataSource
import com.milavia.aftercall.domain.models.ACSIMAccount
import com.milavia.aftercall.presentation.commons.extensions.getTagName

internal class ACLocalGetSIMsDataSource(
	private val logger: ACLogger,
	private val telecomManager: TelecomManager
) : ACGetSIMsDataSource {

	override fun getAvailableSIMs() : List<ACSIMAccount> {
		val result = mutableListOf<ACSIMAccount>()
		try {
			telecomManager.callCapablePhoneAccounts.forEachIndexed { index, phoneAccountHandle ->
				val slotIndex = index + 1
				try {
					val phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle)

					phoneAccount?.let {
						val name: String? = it.label?.toString()
						// A missing address gives an empty phone number, not null.
						val number = it.address?.toString()?.removePrefix("tel:") ?: ""

						if (!name.isNullOrBlank()) {
							val simAccountInfo = ACSIMAccount(
								id = slotIndex,
								handle = phoneAccountHandle,
								label = name,
								phoneNumber = number
							)

							result.add(simAccountInfo)
						}
					}
				} catch (e: Exception) {
					logger.logWarning("Error fetching user SIMs telecomManager error: ${e.printStackTrace()}", getTagName())
				}
			}
		} catch (e: Exception) {
			logger.logError("Error fetching user SIMs error: ${e.printStackTrace()}", getTagName())
		}
		return result
	}
}
