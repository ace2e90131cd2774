/*
 * Turns a State holding an optional parameters factory into a factory that reads the state on each
 * call and returns empty parameters when it is null.
 */
package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

internal class ParametersSupplier(
    private val paramsProvider: State<(() -> ParametersHolder)?>,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return paramsProvider.value?.invoke() ?: emptyParametersHolder()
    }
}
