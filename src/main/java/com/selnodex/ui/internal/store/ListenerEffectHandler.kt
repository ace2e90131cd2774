/*
 * Routes each Effect.NotifyListener variant to the matching callback on the listener that
 * listenerProvider returns, in most branches passing that listener's own context along. The
 * provider is queried on every effect, so a listener swapped or cleared between effects is
 * honoured, and a null result silently drops the notification. Only the permission request feeds a
 * result back into the store, through a JSPermissionCallbackInvoked message. Any other effect type
 * reaches the else branch and is ignored.
 */
package com.selnodex.ui.internal.store

import com.selnodex.ui.internal.listeners.ContextAwareEventListener
import com.selnodex.ui.listeners.SelnodexFlowEventListener

/**
 * Real-listener effect handler. Forwards [Effect.NotifyListener] commands to the active
 * [ContextAwareEventListener] returned by [listenerProvider].
 */
internal class ListenerEffectHandler(
    private val listenerProvider: () -> ContextAwareEventListener?,
) : EffectHandler {

    override fun handle(effect: Effect, dispatch: (Message) -> Unit) {
        // FlowClosed is the one notification sent without the listener's context.
        when (effect) {
            is Effect.NotifyListener.ActionPerformed ->
                listenerProvider()?.let { it.onActionPerformed(effect.action, it.context) }
            is Effect.NotifyListener.ProductSelected ->
                listenerProvider()?.let { it.onProductSelected(effect.product, it.context) }
            is Effect.NotifyListener.PurchaseStarted ->
                listenerProvider()?.let { it.onPurchaseStarted(effect.product, it.context) }
            is Effect.NotifyListener.PurchaseFinished ->
                listenerProvider()?.let { it.onPurchaseFinished(effect.result, effect.product, it.context) }
            is Effect.NotifyListener.PurchaseFailed ->
                listenerProvider()?.let { it.onPurchaseFailure(effect.error, effect.product, it.context) }
            is Effect.NotifyListener.RestoreStarted ->
                listenerProvider()?.let { it.onRestoreStarted(it.context) }
            is Effect.NotifyListener.RestoreSucceeded ->
                listenerProvider()?.let { it.onRestoreSuccess(effect.profile, it.context) }
            is Effect.NotifyListener.RestoreFailed ->
                listenerProvider()?.let { it.onRestoreFailure(effect.error, it.context) }
            is Effect.NotifyListener.FlowShown ->
                listenerProvider()?.let { it.onFlowShown(it.context) }
            is Effect.NotifyListener.FlowClosed ->
                listenerProvider()?.onFlowClosed()
            is Effect.NotifyListener.OnError ->
                listenerProvider()?.let { it.onError(effect.error, it.context) }
            is Effect.NotifyListener.AnalyticEvent ->
                listenerProvider()?.let { it.onAnalyticEvent(effect.name, effect.params, it.context) }
            is Effect.NotifyListener.ShowAppRate ->
                listenerProvider()?.let { it.onShowAppRate(it.context) }
            is Effect.NotifyListener.ShowRequestPermission -> {
                // With no listener the callback is never created, so no permission result will be
                // dispatched for this request.
                val l = listenerProvider() ?: return
                val cbId = effect.callbackId
                val perm = effect.permission
                val args = effect.customArgs
                // The listener may invoke this callback later. It carries the values captured
                // above, so the message reports this request's id, permission and arguments even
                // if the effect itself is gone.
                val callback = object : SelnodexFlowEventListener.PermissionCallback {
                    override fun invoke(granted: Boolean, error: String?) {
                        // A null callbackId means the grant result is dropped instead of
                        // dispatched.
                        if (cbId != null) dispatch(Message.JSPermissionCallbackInvoked(cbId, perm, args, granted, error))
                    }
                }
                l.onShowRequestPermission(perm, args, callback, l.context)
            }
            else -> Unit
        }
    }
}
