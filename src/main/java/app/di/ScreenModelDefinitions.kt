/*
 * Each class builds one screen model for Koin. Koin resolves each scope.get() by the constructor
 * parameter's type, so a new constructor parameter only needs a matching definition somewhere in
 * the graph. The Any result is cast where it is registered.
 */
package app.di

import app.billing.ConnectionViewModel
import app.billing.DiscoveryUseCases
import app.billing.PlanViewModel
import app.billing.RewardsViewModel
import app.billing.TransferProgressDelegate
import app.billing.TransferViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The Koin definitions of the screen models of SwitchLambda case 25: every constructor argument
// comes from the scope, parameters are ignored.

class DiscoveryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        DiscoveryUseCases(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}

class ConnectionDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = ConnectionViewModel(
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
    )
}

/**
 * Each call builds a fresh model; whether that model is shared depends on single or factory at
 * registration.
 */
class TransferDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = TransferViewModel(
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
        scope.get(), scope.get(), scope.get(), scope.get(),
    )
}

class RewardsDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = RewardsViewModel(scope.get(), scope.get())
}

class PlanDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * PlanViewModel takes nothing from the graph, so this definition never touches the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = PlanViewModel()
}

class ProgressDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = TransferProgressDelegate(scope.get())
}
