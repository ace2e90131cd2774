/*
 * Closed set of six singleton initialization states.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * Sealed, so a when over these six cases needs no else branch.
 */
sealed interface InitializationStatus {
    data object Initializing : InitializationStatus
    data object Succeeded : InitializationStatus
    data object Failed : InitializationStatus
    data object SdkNotInitialized : InitializationStatus
    data object SdkSucceeded : InitializationStatus
    data object SdkFailed : InitializationStatus
}
