/*
 * Wraps resolution of ACGetPreferencesUseCase from a Koin scope in a function, so the use case is
 * fetched only when the function is called.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class GetPreferencesUseCaseProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?,
) : () -> ACGetPreferencesUseCase {
    /**
     * The scope is queried on every invoke, and nothing is cached here.
     */
    public override fun invoke(): ACGetPreferencesUseCase = scope.get(ACGetPreferencesUseCase::class,
            qualifier, parameters)
}
