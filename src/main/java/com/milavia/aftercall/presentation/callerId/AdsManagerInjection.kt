/*
 * Supplies the ad adapter on demand: each invoke asks the stored Koin scope for an ACAdsAdapter,
 * using the qualifier and parameters captured at construction.
 */
package com.milavia.aftercall.presentation.callerId

import com.milavia.aftercall.commons.ads.ACAdsAdapter
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AdsManagerInjection(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (() -> ACAdsAdapter) {

    /**
     * Koin infers the requested type from this declared return type.
     */
    override fun invoke(): ACAdsAdapter =
        scope.get(qualifier, parameters)
}
