/*
 * Builds Koin parameters from the State's current factory on each call, or empty parameters when
 * none is set.
 */
package app.transfer4

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class StateParamsProvider(
    private val paramsState: State<(() -> ParametersHolder)?>
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = paramsState.value?.invoke() ?: emptyParametersHolder()
}
