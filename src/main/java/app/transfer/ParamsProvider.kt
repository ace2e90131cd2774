package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

/**
 * Supplies the parameters from the current definition, or empty ones when there are none.
 */
class ParamsProvider internal constructor(
    val parametersState: State<(() -> ParametersHolder?)?>
) : () -> ParametersHolder {
    /**
     * The state is read on each call, so a later change to the definition is picked up; a null
     * provider, or one returning null, yields empty parameters.
     */
    override fun invoke(): ParametersHolder = parametersState.value?.invoke() ?: emptyParametersHolder()
}
