/*
 * On each call, builds an initialization request from the given source and looks it up through the
 * repository's data source.
 */
package com.weldedor.android.xmediator.core.internal

internal class GetInitResponseFunction(
    private val repository: InitializationRepositoryDefault,
    private val request: InitializationSource,
) {

    suspend operator fun invoke(): InitResponseDto {
        val initializationRequest = InitializationRequest.from(request)
        return repository.dataSource.find(initializationRequest)
    }
}
