/*
 * Resolves ConsentStore from Koin each time it is invoked, from the component's own scope when it
 * is a KoinScopeComponent and otherwise from the root scope, passing the qualifier and parameters
 * it was built with. AdsManager hands it to lazy, so the lookup happens once, on first use.
 */
package ads

import app.setup.ConsentStore
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinScopeLazy(
    val koinComponent: KoinComponent,
    val qualifier: Qualifier?,
    val defaultParams: (() -> ParametersHolder)?
) : () -> ConsentStore {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ConsentStore {
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            clazz = ConsentStore::class,
            qualifier = qualifier,
            parameters = defaultParams
        )
    }
}
