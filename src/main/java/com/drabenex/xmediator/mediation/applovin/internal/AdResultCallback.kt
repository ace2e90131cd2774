/*
 * A single suspending handle call both triggers the load and returns either an AdapterLoadError or
 * a MaxBidSuccess.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** A MAX ad that loads on request and answers with its bid. */
internal interface AdResultCallback {
    suspend fun handle(): Either<AdapterLoadError, MaxBidSuccess>
}
