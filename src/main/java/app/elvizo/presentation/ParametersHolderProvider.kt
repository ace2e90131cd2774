/*
 * Each call reads the State's current function and returns its holder; a null function or a null
 * result gives an empty holder.
 */
package app.elvizo.presentation

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ParametersHolderProvider(
    val state: State<(() -> ParametersHolder?)?>
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return state.value?.invoke() ?: emptyParametersHolder()
    }
}
