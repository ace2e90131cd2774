/*
 * Builds a lazy supplier: each call uses the state's current factory if present, otherwise an
 * empty ParametersHolder.
 */
package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

private fun parametersHolderFallbackSupplier(paramsState: State<(() -> ParametersHolder)?>): () -> ParametersHolder {
    return { paramsState.value?.invoke() ?: emptyParametersHolder() }
}
