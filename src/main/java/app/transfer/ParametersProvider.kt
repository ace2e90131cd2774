/*
 * Supplies Koin parameters lazily: each call reads the State's current factory and invokes it, or
 * returns an empty ParametersHolder when the factory is null.
 */
package app.transfer

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ParametersProvider(private val paramsState: androidx.compose.runtime.State<(() -> ParametersHolder)?>) : Lambda<ParametersHolder>(0), () -> ParametersHolder {
    override fun invoke(): ParametersHolder = paramsState.value?.invoke() ?: emptyParametersHolder()
}
