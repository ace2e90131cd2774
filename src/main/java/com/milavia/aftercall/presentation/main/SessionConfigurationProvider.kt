/*
 * Defers fetching ACSessionConfiguration from a Koin scope until this function is called, passing
 * along any qualifier and parameters.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class SessionConfigurationProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?,
) : () -> ACSessionConfiguration {
    /**
     * Each call performs a fresh scope lookup.
     */
    public override fun invoke(): ACSessionConfiguration = scope.get(ACSessionConfiguration::class,
            qualifier, parameters)
}
