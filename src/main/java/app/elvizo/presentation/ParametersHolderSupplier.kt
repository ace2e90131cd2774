/*
 * On every call the function in stateRef is fetched and run; a null function or a null result
 * yields emptyParametersHolder().
 */
package app.elvizo.presentation

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ParametersHolderSupplier(
    val stateRef: State<(() -> ParametersHolder?)?>
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return stateRef.value?.invoke() ?: emptyParametersHolder()
    }
}
