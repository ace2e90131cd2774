/*
 * Resolves ACFirebaseRemoteConfig from a stored Koin scope on each invoke, letting callers treat
 * the dependency as a plain no-argument function type.
 */
package com.milavia.aftercall.presentation.callerId

import com.milavia.aftercall.commons.remoteconfig.implementations.ACFirebaseRemoteConfig
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class FirebaseRemoteConfigInjection(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (() -> ACFirebaseRemoteConfig) {

    /**
     * The qualifier and parameters are passed unchanged.
     */
    override fun invoke(): ACFirebaseRemoteConfig =
        scope.get(qualifier, parameters)
}
