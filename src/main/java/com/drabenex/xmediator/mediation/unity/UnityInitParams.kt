/*
 * Parses an init settings map into UnityInitParams, or returns InvalidConfiguration when the map
 * is null or lacks a usable game id.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class UnityInitParams(
    val gameId: String,
    val isTest: Boolean,
    val isVerbose: Boolean
) {
    companion object {
        fun Map<String, Any>?.parse(): Either<AdapterLoadError, UnityInitParams> {
            if (this != null) {
                val gameId = this["game_id"]?.toString()
                // Values are read through toString, so any value type works. "test" and "verbose"
                // become true only when their text equals "true" ignoring case, and a missing key
                // gives false.
                val isTest = this["test"]?.toString().toBoolean()
                val isVerbose = this["verbose"]?.toString().toBoolean()
                // A blank id such as "  " fails the same way as a missing one.
                if (!gameId.isNullOrBlank()) {
                    return success(
                        UnityInitParams(
                            gameId = gameId,
                            isTest = isTest,
                            isVerbose = isVerbose
                        )
                    )
                }
            }
            return error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
