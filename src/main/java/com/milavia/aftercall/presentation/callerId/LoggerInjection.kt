/*
 * Gives callers an ACLogger through a function type, looking it up in the captured Koin scope
 * whenever invoked.
 */
package com.milavia.aftercall.presentation.callerId

import com.milavia.aftercall.commons.ACLogger
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class LoggerInjection(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (() -> ACLogger) {

    /**
     * A null qualifier selects the unqualified definition.
     */
    override fun invoke(): ACLogger =
        scope.get(qualifier, parameters)
}
