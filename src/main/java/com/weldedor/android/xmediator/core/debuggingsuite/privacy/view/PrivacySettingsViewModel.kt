/*
 * Mirrors two use-case flows, overall consent and per-network consent, into state flows that a
 * privacy screen can observe. Construction starts one collector per use case in the given scope,
 * and each collector writes every emission into its own state holder. An uncaught failure in
 * either collector goes to a handler that logs it as a warning. Callers end both collectors by
 * calling onCleared.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class PrivacySettingsViewModel(
    val consentUseCase: GetConsent,
    val networksConsentUseCase: GetNetworksConsent,
    val scope: CoroutineScope = CoroutineScope(
        LazyDependencies().defaultLazy.value
    )
) {
    /**
     * Only logs the message and cause, and nothing resets the state flows, so each keeps its last
     * value.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        XMediatorLogger.warning(Category.debuggingSuite) { "PrivacySettingsViewModel: ${exception.message} - ${exception.cause}" }
    }

    /**
     * Starts at not-available so observers get a value before the use case emits.
     */
    private val mutableConsent = MutableStateFlow(Consent.notAvailable())
    val consent: Flow<Consent> = mutableConsent

    private val mutableNetworksConsent = MutableStateFlow<NetworksConsent>(NetworksConsent.NotAvailable)
    val networksConsent: Flow<NetworksConsent> = mutableNetworksConsent

    init {
        // A MutableStateFlow skips values equal to its current one, so repeated identical consents
        // don't reach observers.
        scope.launch(exceptionHandler) {
            consentUseCase.execute().collect { consent ->
                mutableConsent.value = consent
            }
        }

        scope.launch(exceptionHandler) {
            networksConsentUseCase.execute().collect { networksConsent ->
                mutableNetworksConsent.value = networksConsent
            }
        }
    }

    /**
     * Cancelling the scope stops both collectors, and the scope can't launch again, so this
     * instance can't be restarted.
     */
    fun onCleared() {
        scope.cancel()
    }
}
