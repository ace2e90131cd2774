/*
 * Wraps a State that holds an optional parameters factory. It reads the State on every call and
 * falls back to empty parameters when the value is null.
 */
package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class StateParametersLambda(
    private val state: State<(() -> ParametersHolder)?>
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return state.value?.invoke() ?: emptyParametersHolder()
    }
}
