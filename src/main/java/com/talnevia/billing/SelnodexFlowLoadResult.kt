package com.talnevia.billing

sealed class SelnodexFlowLoadResult<out T> {
    data class Success<T>(
        val value: T,
    ) : SelnodexFlowLoadResult<T>()

    /**
     * Failure extends SelnodexFlowLoadResult<Nothing>, so one instance fits any T.
     */
    data class Failure(
        val message: String,
    ) : SelnodexFlowLoadResult<Nothing>()
}
