/*
 * Reads the state's current factory on every call and returns its holder, or an empty Koin holder
 * when either is null.
 */
package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ParametersHolderProvider(val valueState: State<(() -> ParametersHolder?)?>) :
    () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return valueState.value?.invoke() ?: emptyParametersHolder()
    }
}
