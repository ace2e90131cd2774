/*
 * Provides ACPermissionsManager lazily: invoking the object performs a Koin lookup with the scope,
 * qualifier and parameters it was built with.
 */
package com.milavia.aftercall.presentation.callerId

import com.milavia.aftercall.configuration.permissions.ACPermissionsManager
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PermissionsManagerInjection(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (() -> ACPermissionsManager) {

    /**
     * Failure to resolve surfaces here, at call time, not at construction.
     */
    override fun invoke(): ACPermissionsManager =
        scope.get(qualifier, parameters)
}
