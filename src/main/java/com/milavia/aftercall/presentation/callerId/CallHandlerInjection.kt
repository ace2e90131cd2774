/*
 * Acts as a lazy provider of CallHandler, resolving it from the held Koin scope with the given
 * qualifier and parameters when invoked.
 */
package com.milavia.aftercall.presentation.callerId

import com.milavia.aftercall.commons.utils.CallHandler
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CallHandlerInjection(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (() -> CallHandler) {

    /**
     * The lookup repeats on every call rather than being cached here.
     */
    override fun invoke(): CallHandler =
        scope.get(qualifier, parameters)
}
