/*
 * Gives a view the latest networks-consent state by collecting the GetNetworksConsent flow in its
 * own coroutine scope. Collection starts at construction and writes each emission into a state
 * flow that begins as NotAvailable. Exceptions are logged as warnings instead of being rethrown.
 * The owner must call onCleared to stop collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class CMPVendorsViewModel(
    private val consentUseCase: GetNetworksConsent,
    // Default scope runs on the shared context provided by the dependencies holder
    private val scope: CoroutineScope = CoroutineScope(LazyDependencies().mainLazy.value),
) {
    /**
     * The NotAvailable start value lets collectors get something before the use case emits its
     * first value.
     */
    private val mutableNetworksConsent = MutableStateFlow<NetworksConsent>(NetworksConsent.NotAvailable)
    val networksConsent: Flow<NetworksConsent> = mutableNetworksConsent

    init {
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            XMediatorLogger.warning(Category.debuggingSuite) { "CMPVendorsViewModel: ${exception.message} - ${exception.cause}" }
        }
        scope.launch(errorHandler) {
            consentUseCase.execute().collect {
                mutableNetworksConsent.value = it
            }
        }
    }

    /**
     * Cancelling ends collection, and coroutines launched on a cancelled scope do not run.
     */
    fun onCleared() {
        scope.cancel()
    }
}
