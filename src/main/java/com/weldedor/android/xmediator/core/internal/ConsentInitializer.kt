/*
 * Loads the stored consent through the repository and caches it as latestConsent.
 */
package com.weldedor.android.xmediator.core.internal

internal class ConsentInitializer(private val repository: ConsentInformationRepository) {

    suspend operator fun invoke() {
        repository.latestConsent = repository.loadConsent()
    }
}
