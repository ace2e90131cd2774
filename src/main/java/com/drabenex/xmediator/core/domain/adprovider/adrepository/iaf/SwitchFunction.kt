package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g
import com.weldedor.android.xmediator.core.internal.CmpProviderLoader
import com.weldedor.android.xmediator.core.internal.TaskDispatcher
import kotlin.jvm.internal.S_2

// One function object shared by several lambdas over the same captured reference; kind selects the body.
internal class SwitchFunction(private val receiver: S_2, private val kind: Int) : Function0<Any?> {
    /**
     * Any kind other than 0, 1 or 2 falls through to the last branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> IafAdapterFactory.describe(receiver)
            1 -> g.b.b(receiver)
            2 -> TaskDispatcher.describe(receiver)
            else -> CmpProviderLoader.describe(receiver)
        }
    }
}
