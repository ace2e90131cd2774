package ads

import app.setup.ConsentStore
import kotlin.jvm.functions.Function0
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinScopeLazy(
    val koinComponent: KoinComponent,
    val qualifier: Qualifier?,
    val defaultParams: Function0<ParametersHolder>?
) : Function0<ConsentStore> {
    override fun invoke(): ConsentStore {
        // A scope component resolves ConsentStore from its own scope. Any other component falls
        // back to the Koin root scope. The parameters factory is passed as given, or null.
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.koin.scopeRegistry.rootScope
        }
        return scope.get(
            clazz = ConsentStore::class,
            qualifier = qualifier,
            parameters = defaultParams
        )
    }
}
