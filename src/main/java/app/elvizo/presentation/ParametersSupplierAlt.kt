/*
 * Builds a Koin ParametersHolder on each call from the latest function held in a Compose State,
 * using an empty holder when either that function or its result is null.
 */
package app.elvizo.presentation

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ParametersSupplierAlt(
    val state: State<(() -> ParametersHolder?)?>,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return state.value?.invoke() ?: emptyParametersHolder()
    }
}
