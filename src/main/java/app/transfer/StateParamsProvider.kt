/*
 * Supplies Koin parameters lazily, reading the state on every call, so a factory set later takes
 * effect. A null factory gives empty parameters.
 */
package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class StateParamsProvider(
    private val paramsState: State<(() -> ParametersHolder)?>,
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = paramsState.value?.invoke() ?: emptyParametersHolder()

}
