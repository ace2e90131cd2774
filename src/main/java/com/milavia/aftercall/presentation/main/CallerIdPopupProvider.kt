/*
 * Supplies a CallerIdPopup from a Koin scope lazily, so nothing is resolved until invoke triggers
 * the lookup.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.presentation.callerId.CallerIdPopup
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class CallerIdPopupProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?,
) : () -> CallerIdPopup {
    /**
     * Qualifier and parameters may be null and are forwarded unchanged.
     */
    public override fun invoke(): CallerIdPopup = scope.get(CallerIdPopup::class, qualifier,
            parameters)
}
