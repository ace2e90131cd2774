/*
 * Resolves a TransferHistorySaver from Koin on each invoke, using the stored qualifier and
 * parameter definition. Each call does a fresh lookup.
 */
package app.filereceive

import app.usecase.TransferHistorySaver
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class TransferHistorySaverFactory(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val defaultValue: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Uses the component's own scope when it has one, otherwise the Koin root scope.
        var db = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return db.get(TransferHistorySaver::class, qualifier, defaultValue)
    }
}
