package app.transfer

import androidx.compose.runtime.State

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

/**
 * Reads the parameters provider from [state] on each call and falls back to empty parameters
 * when there is no provider or it returns null.
 */
internal class ParametersHolderProvider3(
    private val state: State<(() -> ParametersHolder?)?>,
) : Function0<ParametersHolder> {
    /**
     * The provider is read at call time, not at construction, so a changed state value is picked
     * up by later calls.
     */
    override fun invoke(): ParametersHolder = state.value?.invoke() ?: emptyParametersHolder()
}
