package app.elvizo.presentation

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

/**
 * Provides Koin parameters holder from a state object for koinScreenModel()
 */
private class ParametersProvider(
    private val parametersState: State<(() -> ParametersHolder)?>
) : () -> ParametersHolder {
    /**
     * Reads the state on each call, so the latest parameters lambda is used; if none is set, an
     * empty holder is returned.
     */
    override fun invoke(): ParametersHolder {
        return parametersState.value?.invoke() ?: emptyParametersHolder()
    }
}
