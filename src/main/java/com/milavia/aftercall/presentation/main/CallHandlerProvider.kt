/*
 * Hands out a function that fetches CallHandler from a Koin scope on demand rather than at
 * construction.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.commons.utils.CallHandler
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class CallHandlerProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?,
) : () -> CallHandler {
    /**
     * Resolution happens on each invoke, using the qualifier and parameters captured here.
     */
    public override fun invoke(): CallHandler = scope.get(CallHandler::class, qualifier,
            parameters)
}
