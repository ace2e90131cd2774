/*
 * On each call reads the factory held in state; a null factory or a null result yields empty
 * parameters.
 */
package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class StateParametersSupplier(val state: State<(() -> ParametersHolder?)?>) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = state.value?.invoke() ?: emptyParametersHolder()
}
