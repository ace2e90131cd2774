/*
 * Records whether one named network initialized. create turns an adapter Either into Success, or
 * into Failure after mapping the adapter error to an InstanceError.
 */
package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper

sealed class NetworkInitResult(val name: String) {

    companion object {
        /**
         * The name passes through unchanged in both branches, and only the error case is
         * converted.
         */
        fun create(name: String, result: Either<AdapterLoadError, Unit>) = when(result) {
            is Either.Success -> Success(name)
            is Either.Error -> Failure(name, AdapterLoadErrorMapper.toInstanceError(result.error))
        }
    }

    class Success(name: String): NetworkInitResult(name)

    class Failure(name: String, val error: InstanceError): NetworkInitResult(name)
}
