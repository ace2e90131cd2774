/*
 * Returns a supplier that reads the state's factory on every call, falling back to an empty
 * ParametersHolder when none is set.
 */
package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

private fun parametersHolderDefaultSupplier(paramsState: State<(() -> ParametersHolder)?>): () -> ParametersHolder {
    return { paramsState.value?.invoke() ?: emptyParametersHolder() }
}
