/*
 * Adapts a one-argument callback into a function whose handling of each value is picked by the
 * kind fixed at construction. Kinds 0–3 wrap paywalls or products in holders, kind 4 feeds bytes
 * one by one, kinds 5–10 hand the callback to other functions and return their results, and the
 * rest pass or cast the value directly. A value of the wrong type throws on the cast.
 */
package app.paywall

import com.selnodex.models.SelnodexPaywallProduct
import com.talnevia.billing.SelnodexIntegrationsKt
import com.talnevia.billing.LoadedSelnodexPaywall
import com.talnevia.elysiumsdk.IntegrationSDK
import com.drabenex.xmediator.core.api.entities.InitResult
import com.weldedor.android.xmediator.core.internal.vc
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteStatement
import app.compose.singletons.ItemAdder

class CallbackAdapter(
    private val callback: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> callback(PaywallHolder(value as LoadedSelnodexPaywall))
            1 -> callback(ProductHolder(value as SelnodexPaywallProduct))
            2 -> callback(PaywallHolder(value as LoadedSelnodexPaywall))
            3 -> callback(ProductHolder(value as SelnodexPaywallProduct))
            4 -> {
                // Reads until exhausted() is true, so the callback sees every byte in order; the
                // result is then true.
                val src = value as Kc.a_2
                while (!src.exhausted()) {
                    callback(src.readByte())
                }
                return true
            }
            5  -> return SnapshotKt.b(callback, value as SnapshotIdSet)
            6  -> return RoomRawQuery.b(callback, value as SQLiteStatement)
            7  -> return SelnodexIntegrationsKt.a(value as String, callback)
            8  -> return IntegrationSDK.a(value as String, callback)
            9  -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.h.a(
                callback,
                value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.j,
            )
            10 -> return vc.a(callback, value as InitResult)
            11 -> { callback(value); return value }
            12 -> callback(value as ItemAdder)
            else -> callback(value as Boolean)
        }
        // Kinds 0–3, 12 and every kind outside 0–12 end here and return Unit.
        return Unit
    }
}
