/*
 * Shared mutable mediation info that the rewarded adapter reads on every load.
 */
package com.drabenex.xmediator.mediation.moloco.entities

import com.moloco.sdk.publisher.MediationInfo

internal object MolocoAdapter {
    var mediationInfo: MediationInfo = MediationInfo("WeldeDor")
}
