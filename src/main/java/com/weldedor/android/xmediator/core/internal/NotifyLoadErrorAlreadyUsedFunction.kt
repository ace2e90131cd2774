/*
 * Adapts the receiver's notifyLoadErrorAlreadyUsed call into a plain Function0 callback.
 */
package com.weldedor.android.xmediator.core.internal

class NotifyLoadErrorAlreadyUsedFunction(
    private val receiver: LoadErrorNotifier
) : Function0<Unit> {
    override fun invoke() {
        receiver.notifyLoadErrorAlreadyUsed()
    }
}
