/*
 * Builds Koin parameters from a factory kept in Compose state, returning an empty holder when the
 * factory or its result is null.
 */
package app.onboarding

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ParametersProvider(val parameters: State<(() -> ParametersHolder?)?>) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        // The state is read on every call, so a newly set factory takes effect at once.
        val functionValue = parameters.value
        if (functionValue != null) {
            val holder = functionValue.invoke()
            if (holder != null) {
                return holder
            }
        }
        return emptyParametersHolder()
    }
}
