/*
 * Koin definition body that builds a ConnectionStopper from four dependencies resolved in the
 * requesting scope; any parameters passed at resolution are ignored.
 */
package app.di

import app.billing.ConnectionStopper
import app.setup.ConsentStore
import app.usecase.ConnectionStateReader
import app.usecase.DeviceDiscoveryHolderFourth
import app.usecase.DeviceDiscoveryHolderThird
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompositeFactoryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any {
        // Resolution fails with an exception if any of these four types is not registered.
        return ConnectionStopper(
            scope.get<ConsentStore>(),
            scope.get<ConnectionStateReader>(),
            scope.get<DeviceDiscoveryHolderFourth>(),
            scope.get<DeviceDiscoveryHolderThird>(),
        )
    }
}
