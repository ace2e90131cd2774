/*
 * Formats a MolocoAdError load failure as one log line that names the error type, the description
 * and the network.
 */
package com.drabenex.xmediator.mediation.moloco.utils

import com.moloco.sdk.publisher.MolocoAdError

internal fun describeAdLoadError(adError: MolocoAdError): String =
    "onAdLoadFailed: ${adError.errorType.name} - description: ${adError.description} - network: ${adError.networkName}"
