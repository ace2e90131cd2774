/*
 * Calls the parameter factory currently held in the Compose State on each invoke, falling back to
 * Koin's empty ParametersHolder when the state holds null.
 */
package app.transfer

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

internal class ParamsHolderProvider(
    private val state: State<(() -> ParametersHolder)?>,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = state.value?.invoke() ?: emptyParametersHolder()
}
