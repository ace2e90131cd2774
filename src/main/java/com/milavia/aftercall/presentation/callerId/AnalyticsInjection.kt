/*
 * Wraps a Koin lookup as a no-argument function, so callers get an ACAnalytics from the stored
 * scope, qualifier and parameters each time they invoke it.
 */
package com.milavia.aftercall.presentation.callerId

import com.milavia.aftercall.commons.analytics.ACAnalytics
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AnalyticsInjection(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (() -> ACAnalytics) {

    /**
     * Whether a fresh instance comes back depends on the Koin definition.
     */
    override fun invoke(): ACAnalytics =
        scope.get(qualifier, parameters)
}
