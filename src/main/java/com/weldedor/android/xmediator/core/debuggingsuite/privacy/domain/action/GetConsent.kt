/*
 * Builds a stream of consent snapshots for the debugging suite. Each initialization status other
 * than SdkNotInitialized triggers a fresh read of the stored consent, its state, and the IAB
 * values from the reader, all combined into one Consent.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.infrastructure.IabConsentReader
import com.weldedor.android.xmediator.core.internal.ConsentStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty

internal class GetConsent(
    private val repository: DebuggingSuiteRepository,
    private val consentRepository: ConsentStore,
    private val consentResolver: IabConsentReader,
) {
    fun execute(): Flow<Consent> =
        repository.initializationStatus
            .filter { it != InitializationStatus.SdkNotInitialized }
            .map {
                // This runs again for every status that passes the filter, so each snapshot shows
                // the store as it is at that emission, not as it was at subscription.
                val info = consentRepository.loadConsent()
                // A gdprApplies value of -1 becomes null: -1 gives null and 1 gives 1, and any
                // other value passes through unchanged.
                consentResolver.gdprApplies().let { gdprApplies ->
                    Consent(
                        gdprApplies.takeIf { it != -1 },
                        consentResolver.tcString(),
                        consentResolver.acString(),
                        consentResolver.usPrivacyString(),
                        consentResolver.gppString(),
                        consentResolver.gppSectionId(),
                        info,
                        consentRepository.state,
                    )
                }
            }
            .onEmpty {
                Consent.notAvailable()
            }
}
