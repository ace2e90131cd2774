/*
 * Koin definition body that builds a TransferHistoryViewModel from the scope's
 * TransferHistoryHolder; resolution parameters are unused.
 */
package app.di

import app.billing.TransferHistoryViewModel
import app.usecase.TransferHistoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TransferHistoryViewModelDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any {
        return TransferHistoryViewModel(
            scope.get<TransferHistoryHolder>(),
        )
    }
}
