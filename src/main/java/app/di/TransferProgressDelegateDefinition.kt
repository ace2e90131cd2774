/*
 * Koin definition body that wraps the scope's TransferProgressObserver in a
 * TransferProgressDelegate2 and ignores resolution parameters.
 */
package app.di

import app.billing.TransferProgressDelegate2
import app.transfer.TransferProgressObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TransferProgressDelegateDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any {
        return TransferProgressDelegate2(
            scope.get<TransferProgressObserver>(),
        )
    }
}
