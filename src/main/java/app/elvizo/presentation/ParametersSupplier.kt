/*
 * Supplies Koin parameters by reading whatever function the Compose State currently holds, falling
 * back to an empty holder when the state holds null or its function returns null.
 */
package app.elvizo.presentation

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ParametersSupplier(
    val state: State<(() -> ParametersHolder?)?>,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return state.value?.invoke() ?: emptyParametersHolder()
    }
}
