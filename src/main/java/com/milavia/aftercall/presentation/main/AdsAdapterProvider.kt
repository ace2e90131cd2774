/*
 * Wraps a Koin lookup of ACAdsAdapter in a no-argument function, so the adapter is resolved only
 * when the function is invoked.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.commons.ads.ACAdsAdapter
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class AdsAdapterProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?,
) : () -> ACAdsAdapter {
    /**
     * Every call queries the scope anew with the stored qualifier and parameters.
     */
    public override fun invoke(): ACAdsAdapter = scope.get(ACAdsAdapter::class, qualifier,
            parameters)
}
