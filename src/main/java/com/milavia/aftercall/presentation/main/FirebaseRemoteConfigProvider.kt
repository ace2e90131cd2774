/*
 * Lets a caller get ACFirebaseRemoteConfig from a Koin scope later, by invoking this function,
 * instead of resolving it up front.
 */
package com.milavia.aftercall.presentation.main

import com.milavia.aftercall.commons.remoteconfig.implementations.ACFirebaseRemoteConfig
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class FirebaseRemoteConfigProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?,
) : () -> ACFirebaseRemoteConfig {
    /**
     * Looks the instance up by class, with an optional qualifier and parameters.
     */
    public override fun invoke(): ACFirebaseRemoteConfig = scope.get(ACFirebaseRemoteConfig::class,
            qualifier, parameters)
}
