/*
 * Resolves a RepositoryHolderFifth from Koin when invoked, returning it as Any?. The qualifier and
 * parameter supplier are fixed at construction.
 */
package app.filereceive

import app.usecase.RepositoryHolderFifth
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class ScopeLookupG(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any? {
    override operator fun invoke(): Any? {
        // Scope components resolve inside their own scope, and other components resolve in the
        // root scope. A missing definition makes Koin throw rather than return null.
        val scope = if (component is KoinScopeComponent)
            (component as KoinScopeComponent).scope
        else
            component.getKoin().scopeRegistry.rootScope
        return scope.get<RepositoryHolderFifth>(qualifier, parameters)
    }
}
