/*
 * Supplies Koin parameters by reading the State's factory on each call, falling back to empty
 * parameters when unset.
 */
package app.transfer4

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class LazyParamsProvider(
    private val paramsState: State<(() -> ParametersHolder)?>
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = paramsState.value?.invoke() ?: emptyParametersHolder()
}
