/*
 * Produces a supplier that resolves parameters on each call from the state's factory, or an empty
 * ParametersHolder when that is null.
 */
package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

private fun parametersHolderSupplier(paramsState: State<(() -> ParametersHolder)?>): () -> ParametersHolder {
    return { paramsState.value?.invoke() ?: emptyParametersHolder() }
}
