// Stand-in for the Selnodex paywall SDK's UI listeners (outside code, not served by the registry).
package com.selnodex.ui.listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseParameters
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.models.SelnodexPurchasedInfo
import com.selnodex.ui.SelnodexUI

/** What a flow on screen tells its host. */
interface SelnodexFlowEventListener {
    fun onActionPerformed(action: SelnodexUI.Action, context: Context)
    fun onAnalyticEvent(name: String, params: Map<String, Any>, context: Context)
    fun onFlowShown(context: Context)
    fun onFlowClosed()
    fun onBackPressed(context: Context): Boolean
    fun onProductSelected(product: SelnodexPaywallProduct, context: Context)
    fun onAwaitingPurchaseParams(
        product: SelnodexPaywallProduct,
        context: Context,
        onPurchaseParamsReceived: PurchaseParamsCallback,
    ): PurchaseParamsCallback.IveBeenInvoked
    fun onPurchaseStarted(product: SelnodexPaywallProduct, context: Context)
    fun onPurchaseFinished(purchaseResult: SelnodexPurchaseResult, product: SelnodexPaywallProduct, context: Context)
    fun onPurchaseFailure(error: SelnodexError, product: SelnodexPaywallProduct, context: Context)
    fun onRestoreStarted(context: Context)
    fun onRestoreSuccess(profile: SelnodexProfile, context: Context)
    fun onRestoreFailure(error: SelnodexError, context: Context)
    fun onLoadingProductsFailure(error: SelnodexError, context: Context): Boolean
    fun onError(error: SelnodexError, context: Context)

    /** Hands the purchase parameters back; its result proves the call was made. */
    fun interface PurchaseParamsCallback {
        fun invoke(parameters: SelnodexPurchaseParameters): IveBeenInvoked

        object IveBeenInvoked
    }
}

/** Does nothing but open links; hosts override what they need. */
open class SelnodexFlowDefaultEventListener : SelnodexFlowEventListener {
    override fun onActionPerformed(action: SelnodexUI.Action, context: Context) {
        if (action is SelnodexUI.Action.OpenUrl) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
    override fun onAnalyticEvent(name: String, params: Map<String, Any>, context: Context) {}
    override fun onFlowShown(context: Context) {}
    override fun onFlowClosed() {}
    override fun onBackPressed(context: Context): Boolean = false
    override fun onProductSelected(product: SelnodexPaywallProduct, context: Context) {}
    override fun onAwaitingPurchaseParams(
        product: SelnodexPaywallProduct,
        context: Context,
        onPurchaseParamsReceived: SelnodexFlowEventListener.PurchaseParamsCallback,
    ) = onPurchaseParamsReceived.invoke(SelnodexPurchaseParameters.Builder().build())
    override fun onPurchaseStarted(product: SelnodexPaywallProduct, context: Context) {}
    override fun onPurchaseFinished(purchaseResult: SelnodexPurchaseResult, product: SelnodexPaywallProduct, context: Context) {}
    override fun onPurchaseFailure(error: SelnodexError, product: SelnodexPaywallProduct, context: Context) {}
    override fun onRestoreStarted(context: Context) {}
    override fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {}
    override fun onRestoreFailure(error: SelnodexError, context: Context) {}
    override fun onLoadingProductsFailure(error: SelnodexError, context: Context): Boolean = false
    override fun onError(error: SelnodexError, context: Context) {}
}

/** What a paywall (older API) on screen tells its host. */
interface SelnodexUiEventListener {
    fun onActionPerformed(action: SelnodexUI.Action, context: Context)
    fun onProductSelected(product: SelnodexPaywallProduct, context: Context)
    fun onPurchaseStarted(product: SelnodexPaywallProduct, context: Context)
    fun onPurchaseSuccess(purchasedInfo: SelnodexPurchasedInfo?, product: SelnodexPaywallProduct, context: Context)
    fun onPurchaseCanceled(product: SelnodexPaywallProduct, context: Context)
    fun onPurchaseFailure(error: SelnodexError, product: SelnodexPaywallProduct, context: Context)
    fun onRestoreSuccess(profile: SelnodexProfile, context: Context)
}

/** Does nothing but open links; hosts override what they need. */
open class SelnodexUiDefaultEventListener : SelnodexUiEventListener {
    override fun onActionPerformed(action: SelnodexUI.Action, context: Context) {
        if (action is SelnodexUI.Action.OpenUrl) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
    override fun onProductSelected(product: SelnodexPaywallProduct, context: Context) {}
    override fun onPurchaseStarted(product: SelnodexPaywallProduct, context: Context) {}
    override fun onPurchaseSuccess(purchasedInfo: SelnodexPurchasedInfo?, product: SelnodexPaywallProduct, context: Context) {}
    override fun onPurchaseCanceled(product: SelnodexPaywallProduct, context: Context) {}
    override fun onPurchaseFailure(error: SelnodexError, product: SelnodexPaywallProduct, context: Context) {}
    override fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {}
}

/** Lets the host make the purchase itself while the flow shows its progress. */
fun interface SelnodexUiObserverModeHandler {
    fun onPurchaseInitiated(
        product: SelnodexPaywallProduct,
        flow: SelnodexFlow,
        view: View,
        onStartPurchase: PurchaseStartCallback,
        onFinishPurchase: PurchaseFinishCallback,
    )

    fun interface PurchaseStartCallback {
        operator fun invoke()
    }

    fun interface PurchaseFinishCallback {
        operator fun invoke()
    }
}
