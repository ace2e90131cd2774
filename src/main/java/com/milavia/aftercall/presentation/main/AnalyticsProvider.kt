/*
 * Defers resolving ACAnalytics from a Koin scope until this function object is called.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.commons.analytics.ACAnalytics
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class AnalyticsProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?,
) : () -> ACAnalytics {
    /**
     * A null qualifier or null parameters are passed straight through to the scope lookup.
     */
    public override fun invoke(): ACAnalytics = scope.get(ACAnalytics::class, qualifier, parameters)
}
