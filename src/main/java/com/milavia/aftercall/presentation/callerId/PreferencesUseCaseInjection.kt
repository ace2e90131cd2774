/*
 * Turns a Koin lookup of ACGetPreferencesUseCase into a no-argument function, resolving from the
 * stored scope, qualifier and parameters on each call.
 */
package com.milavia.aftercall.presentation.callerId

import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PreferencesUseCaseInjection(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (() -> ACGetPreferencesUseCase) {

    /**
     * The requested type is inferred from this return type.
     */
    override fun invoke(): ACGetPreferencesUseCase =
        scope.get(qualifier, parameters)
}
