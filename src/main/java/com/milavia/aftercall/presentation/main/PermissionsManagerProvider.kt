/*
 * Packages a Koin lookup of ACPermissionsManager as a function, so the manager is resolved from
 * the given scope only when invoked.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.configuration.permissions.ACPermissionsManager
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class PermissionsManagerProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?,
) : () -> ACPermissionsManager {
    /**
     * The qualifier and parameters captured at construction are reused on every call.
     */
    public override fun invoke(): ACPermissionsManager = scope.get(ACPermissionsManager::class,
            qualifier, parameters)
}
