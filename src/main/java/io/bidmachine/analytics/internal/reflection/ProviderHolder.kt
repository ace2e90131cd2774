/*
 * Each of three factories is run at most once, on the first read of its lazy wrapper, and the
 * result is reused afterwards. The shared instance wires in factories that return fixed static C_2
 * values. Only the second and third values are exposed through getters.
 */
package io.bidmachine.analytics.internal.reflection

import nc.C_2
import nc.W
import uc.t
import wc.e

/**
 * Holds default provider instances with lazy initialization.
 */
internal class ProviderHolder(
    private val firstProvider: () -> C_2,
    private val secondProvider: () -> C_2,
    private val thirdProvider: () -> C_2
) {

    /**
     * Kotlin lazy defaults to synchronized initialization, so concurrent first reads still invoke
     * each factory only once.
     */
    private val lazyFirst = lazy { firstProvider() }
    private val lazySecond = lazy { secondProvider() }
    private val lazyThird = lazy { thirdProvider() }

    val second: C_2 get() = lazySecond.value
    val third: C_2 get() = lazyThird.value

    companion object {
        val instance = ProviderHolder(
            FirstProviderFactory,
            SecondProviderFactory,
            ThirdProviderFactory
        )
    }

    private object FirstProviderFactory : () -> C_2 {
        override fun invoke(): C_2 = t.a
    }

    private object SecondProviderFactory : () -> C_2 {
        override fun invoke(): C_2 = e.d
    }

    private object ThirdProviderFactory : () -> C_2 {
        override fun invoke(): C_2 = W.a
    }
}
