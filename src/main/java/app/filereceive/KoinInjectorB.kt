/*
 * When invoked, resolves an AppStorage from Koin and returns it. It uses the component's own scope
 * if the component is a KoinScopeComponent and the root scope otherwise, and it passes the given
 * qualifier and parameters through unchanged.
 */
package app.filereceive

import app.storage.AppStorage
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class KoinInjectorB(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val initializer: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get(AppStorage::class, qualifier, initializer)
    }
}
