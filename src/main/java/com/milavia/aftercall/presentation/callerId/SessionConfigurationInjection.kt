/*
 * Supplies ACSessionConfiguration when invoked, delegating to the captured Koin scope with its
 * qualifier and parameters, so dependents can take it as a function.
 */
package com.milavia.aftercall.presentation.callerId

import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SessionConfigurationInjection(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (() -> ACSessionConfiguration) {

    /**
     * Each call performs the lookup again; nothing is cached in this class.
     */
    override fun invoke(): ACSessionConfiguration =
        scope.get(qualifier, parameters)
}
