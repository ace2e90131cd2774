/*
 * Provides ACLogger through a deferred Koin lookup exposed as a plain no-argument function.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.commons.ACLogger
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class LoggerProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?,
) : () -> ACLogger {
    /**
     * No caching happens here, since each invoke delegates to scope.get.
     */
    public override fun invoke(): ACLogger = scope.get(ACLogger::class, qualifier, parameters)
}
